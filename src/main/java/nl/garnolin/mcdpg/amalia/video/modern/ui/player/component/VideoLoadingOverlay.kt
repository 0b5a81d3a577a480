/*
 * Centers a small, thin progress spinner in the caller's modifier area, coloured with the video
 * theme content colour.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors

@Composable
internal fun VideoLoadingOverlay(modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The spinner's size is fixed at 20dp however large the surrounding box is.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colors.content,
            strokeWidth = 2.dp,
        )
    }
}

@Composable
internal fun PreviewVideoLoadingOverlay() {
    VideoLoadingOverlay()
}
