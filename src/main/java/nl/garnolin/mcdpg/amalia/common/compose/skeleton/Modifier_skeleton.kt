package nl.garnolin.mcdpg.amalia.common.compose.skeleton

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * Extension that can be applied to Composables for Skeleton/Shimmer effects.
 * Use :
 * - shape for the shape of the element
 * - backgroundColor for the color of the element
 * - highlightColor for the shimmer color
 * - isVisible to control if the skeleton should be applied or not.
 */
public fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(5.dp),
    backgroundColor: Color,
    highlightColor: Color,
    isVisible: Boolean,
    conditionalModification: (Modifier.() -> Modifier)? = null
): Modifier {
    // When isVisible is false, the receiver comes back unchanged and conditionalModification is
    // never run.
    return if (isVisible) {
        // isVisible is always true here. conditionalModification runs after the skeleton, so any
        // semantics it adds are cleared as well.
        placeholder(isVisible, backgroundColor, shape, PlaceholderHighlight.shimmer(highlightColor))
            .let { modifier ->
                conditionalModification?.invoke(modifier) ?: modifier
            }
            // Replace the semantics with empty ones.
            .clearAndSetSemantics {
            }
    } else {
        this
    }
}
