/*
 * Koin definition that builds an ErrorToastFactory from the scope's Android Context and
 * StringProvider, passed positionally in the order its constructor takes them.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val ErrorToastFactoryDefinition: Definition<ErrorToastFactory> = {
    ErrorToastFactory(
        get<Context>(),
        get<StringProvider>(),
    )
}
