package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors

/** The destination's 16:9 frame of a video, full width, on the skeleton colour until the video draws. */
@Composable
internal fun VideoContainer(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier.fillMaxWidth().background(LocalVideoDestinationColors.current.skeletonBackground).aspectRatio(16 / 9f),
        content = content,
    )
}
