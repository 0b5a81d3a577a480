package app.section

import androidx.compose.foundation.lazy.LazyListState

internal class FirstVisibleIndex(private val state: LazyListState) {
    /**
     * Returns the first visible item's index, or 0 when nothing is visible.
     */
    operator fun invoke(): Int =
        state.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
}
