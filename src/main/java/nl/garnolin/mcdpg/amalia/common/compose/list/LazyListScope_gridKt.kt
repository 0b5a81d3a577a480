package nl.garnolin.mcdpg.amalia.common.compose.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional

/**
 * Builds a lazy grid rendered in rows with equal column count, where each column takes equal width.
 *
 * @param items The list of elements that will be used to create each grid item.
 * @param columnCount Number of columns in the grid.
 * @param itemSpacing Spacing between items.
 * @param widthFraction Fraction of the grid width that will be taken.
 * @param horizontalEdgeSpacing Horizontal spacing on the edges of the grid.
 * @param bottomEdgeSpacing Spacing below each row of the grid.
 * @param isMaxIntrinsicSize Whether each row should take its maximum intrinsic width.
 * @param backgroundColor Background color of each row.
 * @param itemContent Composable content for each grid item, with the flat item index and the item weight.
 */
inline fun <T> LazyListScope.itemsGrid(
    items: List<T>,
    columnCount: Int,
    itemSpacing: Dp = 0.dp,
    widthFraction: Float = 1F,
    horizontalEdgeSpacing: Dp = 0.dp,
    bottomEdgeSpacing: Dp = 0.dp,
    isMaxIntrinsicSize: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    noinline itemContent: @Composable RowScope.(index: Int, item: T, weight: Float) -> Unit,
) {
    // chunked throws for a columnCount of zero or less; an empty list gives no rows.
    val rows = items.chunked(columnCount)

    // Each row is one lazy item, so rows are composed one at a time as the list scrolls.
    itemsIndexed(rows) { rowIndex, row ->
        GridItemRow(
            row,
            rowIndex,
            columnCount,
            itemSpacing,
            widthFraction,
            horizontalEdgeSpacing,
            bottomEdgeSpacing,
            isMaxIntrinsicSize,
            backgroundColor,
            itemContent = itemContent,
        )
    }
}

/**
 * Builds a grid rendered in rows with equal column count, where each column takes equal width.
 *
 * @param items The list of elements that will be used to create each grid item.
 * @param columnCount Number of columns in the grid.
 * @param itemSpacing Spacing between items.
 * @param itemContent Composable content for each grid item, with the flat item index and the item weight.
 */
@Composable
inline fun <T> LazyItemScope.itemsGrid(
    items: List<T>,
    columnCount: Int,
    itemSpacing: Dp = 0.dp,
    itemContent: @Composable RowScope.(index: Int, item: T, weight: Float) -> Unit,
) {
    val rows = items.chunked(columnCount)

    // All rows are composed together inside this single lazy item.
    rows.forEachIndexed { index, rowItems ->
        GridItemRow(rowItems, index, columnCount, itemSpacing, itemContent = itemContent)
    }
}

/**
 * Renders a single grid row; missing columns are filled with weighted spacers.
 */
@Composable
inline fun <T> GridItemRow(
    row: List<T>,
    rowIndex: Int,
    columnCount: Int,
    itemSpacing: Dp = 0.dp,
    widthFraction: Float = 1F,
    horizontalEdgeSpacing: Dp = 0.dp,
    bottomEdgeSpacing: Dp = 0.dp,
    isMaxIntrinsicSize: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    itemContent: @Composable RowScope.(index: Int, item: T, weight: Float) -> Unit,
) {
    // The Box paints the background across the full width, while the Row inside may be narrower by
    // widthFraction and sits at the start.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .padding(horizontal = horizontalEdgeSpacing)
                .padding(bottom = bottomEdgeSpacing)
                .conditional(isMaxIntrinsicSize) { width(IntrinsicSize.Max) },
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Flat index: row 2, column 1 with 3 columns gives 2 * 3 + 1 = 7, which holds because
            // chunked fills every row but the last. The weight is always 1F and only takes effect
            // if the content passes it to Modifier.weight.
            row.forEachIndexed { columnIndex, item ->
                itemContent(
                    rowIndex * columnCount + columnIndex,
                    item,
                    1F,
                )
            }

            // The last chunk can be shorter: 7 items in 3 columns leave one item, so 2 spacers
            // follow it. Each spacer has weight 1 like an item, so items in a short row keep their
            // full-row width, and spacedBy still leaves gaps.
            val fillerCount = columnCount - row.size
            repeat(fillerCount) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
