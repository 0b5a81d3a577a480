/*
 * Koin definition that creates a FontFamilyFactory with no constructor arguments, needing nothing
 * else from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.FontFamilyFactory
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val FontFamilyFactoryDefinition: Definition<FontFamilyFactory> = {
    FontFamilyFactory()
}
