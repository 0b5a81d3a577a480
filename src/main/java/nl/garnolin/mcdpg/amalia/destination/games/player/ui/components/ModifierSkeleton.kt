/*
 * Adapts the shared skeleton modifier to this player by taking the background and highlight colors
 * from the current player theme, so callers pass only shape and visibility.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

internal fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(0.dp),
    isVisible: Boolean
): Modifier = composed {
    val skeletonColors = LocalGameDestinationPlayerTheme.current.colors.skeleton
    skeleton(
        shape = shape,
        backgroundColor = skeletonColors.background,
        highlightColor = skeletonColors.highlight,
        isVisible = isVisible
    )
}
