package nl.garnolin.mcdpg.amalia.destination.video.ui.common.skeleton

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors

/**
 * An empty box drawn as a skeleton in the destination's skeleton colours, sized by the modifier.
 */
@Composable
internal fun VideoSkeletonBox(modifier: Modifier = Modifier) {
    val colors = LocalVideoDestinationColors.current
    Box(modifier = modifier.skeleton(backgroundColor = colors.skeletonBackground, highlightColor = colors.skeletonHighlight, isVisible = true))
}
