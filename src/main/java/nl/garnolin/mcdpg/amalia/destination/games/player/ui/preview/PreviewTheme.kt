/*
 * Wraps composable previews in the player theme, built from default light and dark theme data and
 * a default font factory, with isDarkTheme choosing the variant.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.GameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.MCDPGGameDestinationPlayerThemesData

@Composable
internal fun PreviewTheme(isDarkTheme: Boolean = false, content: @Composable () -> Unit) {
    // The light and dark entries are both constructed with PlayerTheme's defaults, and the
    // provider takes its context from the current composition.
    GameDestinationPlayerTheme(
        theme = GameDestinationPlayerThemeProvider(
            context = LocalContext.current,
            themeData = MCDPGGameDestinationPlayerThemesData(
                light = MCDPGGameDestinationPlayerThemesData.PlayerTheme(),
                dark = MCDPGGameDestinationPlayerThemesData.PlayerTheme()
            ),
            fontFamilyFactory = FontFamilyFactory()
        )
            .createTheme(isDarkTheme),
        stringProvider = @Suppress("EmptyFunctionBlock")
        object : StringProvider {
            // Every key yields the same empty result, so no real strings are looked up in
            // previews.
            override fun getString(key: StringKey): String = ""
        },

        content = content
    )
}
