package nl.garnolin.mcdpg.amalia.video.modern.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors

/**
 * A container component for video content with a 16:9 aspect ratio.
 *
 * This component applies the background color of the current video colors and enforces
 * a standard widescreen aspect ratio for video players.
 *
 * @param modifier [Modifier] to be applied to the container.
 * @param content The composable content to be displayed within the container.
 */
@Composable
fun VideoContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Caller modifier comes first so its size rules (such as fillMaxWidth) set the width, and
    // aspectRatio derives the height. For example, 360dp wide gives 202.5dp tall.
    Box(
        modifier =
            modifier
                .background(LocalVideoColors.current.background)
                .aspectRatio(16 / 9f),
    ) {
        content()
    }
}
