/*
 * Provides a default overlay theme to Compose. It is built on first read from the Koin-supplied
 * GameOverlayThemeProvider, always in light mode.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

internal val LocalGameOverlayTheme =
    staticCompositionLocalOf {
        AmaliaKoinContext.getInstance()
            .requireKoin("Inject koin instances")
            .get<GameOverlayThemeProvider>()
            .createTheme(false)
    }
