/*
 * Adapts the shared skeleton modifier to the game overlay by taking its background and highlight
 * colours from the current overlay theme.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton as baseSkeleton
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

internal fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(0.dp),
    isVisible: Boolean,
): Modifier = this.composed {
    // composed is required here because the theme is a composition local, which can only be read
    // during composition.
    val colors = LocalGameOverlayTheme.current.colors.skeleton
    baseSkeleton(
        shape,
        colors.background,
        colors.highlight,
        isVisible,
    )
}
