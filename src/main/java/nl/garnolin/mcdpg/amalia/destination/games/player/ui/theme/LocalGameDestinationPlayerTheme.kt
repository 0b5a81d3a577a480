/*
 * Declares a static composition local whose default, used when no value is provided, fetches the
 * theme provider from Koin and builds the light theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@Suppress("Indentation")
internal val LocalGameDestinationPlayerTheme = staticCompositionLocalOf<GameDestinationPlayerTheme> {
    val themeProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
        .get<GameDestinationPlayerThemeProvider>()
    themeProvider.createTheme(isDarkTheme = false)
}
