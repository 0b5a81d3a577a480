/*
 * Sets up the game container theme by providing colors, typography and strings as composition
 * locals inside a MaterialTheme.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider

@Composable
internal fun Theme(
    colors: GameContainerColors,
    typography: GameContainerTypography,
    stringProvider: StringProvider,
    content: @Composable () -> Unit,
) {
    // Runs with MaterialTheme's default settings, since no arguments are passed.
    MaterialTheme {
        CompositionLocalProvider(
            LocalGameContainerColors provides colors,
            LocalGameContainerTypography provides typography,
            LocalStringProvider provides stringProvider,
        ) {
            // Content runs inside the provider, so it can read all three locals without triggering
            // their missing-value exceptions.
            content()
        }
    }
}
