/*
 * Koin definition that builds the ErrorSnackbarVisualsFactory from an AmaliaSnackbarVisualsFactory
 * and a StringProvider, both resolved from the current scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val ErrorSnackbarVisualsFactoryDefinition: Definition<ErrorSnackbarVisualsFactory> = {
    ErrorSnackbarVisualsFactory(
        get<AmaliaSnackbarVisualsFactory>(),
        get<StringProvider>(),
    )
}
