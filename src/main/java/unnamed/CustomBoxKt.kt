/*
 * Lays out content with a measure policy that stacks every child at the top-left corner, capping
 * each later child at the first child's height.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy

@Composable
fun CustomBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        measurePolicy = emptyMeasurePolicy(),
        modifier = modifier
    )
}

/**
 * Hands back the same singleton object on every call.
 */
fun emptyMeasurePolicy(): MeasurePolicy = EmptyMeasurePolicy
