/*
 * Adapts the shared skeleton modifier to this theme by supplying the background and highlight
 * colors from the current theme data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton as commonSkeleton
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * composed is needed because LocalThemeData.current can only be read during composition.
 */
internal fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(5.dp),
    isVisible: Boolean,
    modifier: Modifier = Modifier
): Modifier = composed {
    val colors = LocalThemeData.current.skeleton.colors
    // Arguments are passed by position, so their order must match the parameter order of the
    // common skeleton function.
    commonSkeleton(
        shape,
        colors.background,
        colors.highlight,
        isVisible,
        // The given modifier is applied after the skeleton styling
        { then(modifier) }
    )
}
