package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings

/**
 * Gives the [ThemeData] for the system's dark or light mode, from the themes in the games settings.
 */
class ThemeDataProvider internal constructor(
    private val themeDataFactory: ThemeDataFactory,
    private val settings: AmaliaDestinationGamesSettings,
) {
    fun getThemeData(isDarkTheme: Boolean): ThemeData =
        themeDataFactory.createThemeData(if (isDarkTheme) settings.themes.dark else settings.themes.light)
}
