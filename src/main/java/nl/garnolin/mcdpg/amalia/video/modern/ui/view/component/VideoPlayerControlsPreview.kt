/*
 * Renders VideoPlayerControls with the preview fullscreen and video controllers over a full-width
 * Nero background. Its height follows from a fixed aspect ratio, so the controls lay out as they
 * would over a real video frame.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoFullscreenController

@Composable
private fun VideoPlayerControlsPreview() {
    Box(
        Modifier
            .background(AmaliaColors.Nero)
            .fillMaxWidth(),
    ) {
        // The ratio 16 / 9f is about 1.78, and width is matched first. A 360-wide box therefore
        // gets a height of about 202.5.
        VideoPlayerControls(
            PreviewVideoFullscreenController,
            PreviewVideoController,
            Modifier
                .fillMaxWidth()
                // When showing fullscreen controls, preserve aspect-ratio!
                .aspectRatio(
                    ratio = 16 / 9f,
                    matchHeightConstraintsFirst = false,
                ),
        )
    }
}
