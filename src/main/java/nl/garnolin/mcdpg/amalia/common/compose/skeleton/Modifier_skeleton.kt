package nl.garnolin.mcdpg.amalia.common.compose.skeleton

import B0.e2_2
import X6.b_2
import X6.c_2
import X6.d_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import q1.i_2

/**
 * Extension that can be applied to Composables for Skeleton/Shimmer effects.
 * Use :
 * - shape for the shape of the element
 * - backgroundColor for the color of the element
 * - highlightColor for the shimmer color
 * - isVisible to control if the skeleton should be applied or not.
 */
public fun Modifier.skeleton(
    shape: e2_2 = O.i_2.e(i_2.h(5)),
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
        d_2.d(this, isVisible, backgroundColor, shape, c_2.b(b_2.a, highlightColor))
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
