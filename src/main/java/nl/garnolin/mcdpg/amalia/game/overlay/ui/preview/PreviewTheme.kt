/*
 * Wraps preview content in the game overlay Theme. The theme is built from the current context and
 * default theme data in light or dark mode, and a stub string provider is supplied.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.Theme
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData

@Composable
internal fun PreviewTheme(
    isDarkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    Theme(
        theme = GameOverlayThemeProvider(LocalContext.current, MCDPGGameOverlayThemeData())
            .createTheme(isDarkTheme),
        stringProvider = object : StringProvider {
            override fun getString(key: StringKey): String = ""
        },
        content = content
    )
}
