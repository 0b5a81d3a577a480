/*
 * Wraps preview content in the game container theme, with light colors unless isDarkTheme is set.
 * Colors are built first and typography is derived from them, then both go to Theme with a string
 * provider that needs no string resources.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.preview

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerColorsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerTypographyProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.Theme

@Composable
internal fun PreviewTheme(
    isDarkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colors = GameContainerColorsProvider.create(isDarkTheme)
    // Must come after the colors because every text style takes its color from them.
    val typography = GameContainerTypographyProvider.create(colors)
    Theme(
        colors = colors,
        typography = typography,
        stringProvider = object : StringProvider {
            // Returns the same empty result for every key, so text looked up through the provider
            // renders nothing in previews.
            override fun getString(key: StringKey): String = ""
        },
        content = content,
    )
}
