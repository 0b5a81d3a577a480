/*
 * Measures the children so that the first one sets the layout height and the ones after it are
 * capped to that height. All children are then stacked at the top-left corner, and the layout
 * takes the full maximum width of the incoming constraints.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This stays 0 when there are no children, which gives a zero-height layout.
        var maxHeight = 0
        val placeables = mutableListOf<Placeable>()

        measurables.forEachIndexed { index, measurable ->
            if (index == 0) {
                // For the first element, measure using the original constraints
                val placeable = measurable.measure(constraints)
                // If the first child is 40 px tall, the layout is 40 px tall and each later child
                // is capped at 40 px.
                maxHeight = placeable.height
                placeables.add(placeable)
            } else {
                // Later elements may be no taller than the first one
                val heightConstrainedPlaceable = measurable.measure(
                    constraints.copy(maxHeight = maxHeight)
                )
                placeables.add(heightConstrainedPlaceable)
            }
        }
        return layout(constraints.maxWidth, maxHeight) {
            // Every child shares the origin, so later children are drawn over earlier ones.
            placeables.forEach { placeable ->
                placeable.place(0, 0)
            }
        }
    }
}
