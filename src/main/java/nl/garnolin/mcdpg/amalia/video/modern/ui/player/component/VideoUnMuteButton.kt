/*
 * Exposes an unmute control that delegates entirely to VideoActionButton, plus a preview of it.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun VideoUnMuteButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click callback and modifier pass through unchanged, so callers set size and placement.
    VideoActionButton(
        onClick = onClick,
        modifier = modifier,
        content = {},
    )
}

@Preview
@Composable
fun PreviewVideoUnMuteButton() {
    VideoUnMuteButton({})
}
