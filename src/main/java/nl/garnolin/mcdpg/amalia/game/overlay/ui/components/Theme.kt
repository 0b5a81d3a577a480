/*
 * Wraps content in a MaterialTheme and supplies the overlay theme and string provider as
 * composition locals, so anything inside content can read them.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.MaterialTheme
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayTheme
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

@Suppress("FunctionName")
@Composable
internal fun Theme(
    theme: GameOverlayTheme,
    stringProvider: StringProvider,
    content: @Composable () -> Unit
) {
    MaterialTheme {
        // These providers sit inside MaterialTheme, so content sees both the Material defaults and
        // these two values.
        CompositionLocalProvider(
            LocalGameOverlayTheme provides theme,
            LocalStringProvider provides stringProvider
        ) {
            content()
        }
    }
}
