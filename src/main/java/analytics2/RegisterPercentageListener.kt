/*
 * Watches a lazy list's first visible item and reports scroll depth, item count, index and content
 * type each time that index changes; collection runs in a LaunchedEffect keyed on the list state
 * and stops when it leaves composition.
 */
package analytics2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reports the scroll percentage of the list each time the tracked visible item index changes.
 */
@Composable
fun LazyListState.registerPercentageListener(
    onPercentageChanged: (Int, Int, Int, String) -> Unit,
) {
    val lazyListState = this
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
        }.distinctUntilChanged().onEach { firstVisibleItemIndex ->
            val totalItems = lazyListState.layoutInfo.totalItemsCount
            // The first visible item counts as seen, so index 4 of 20 items gives (5 / 20) * 100 =
            // 25; an empty list reports 0 instead of dividing by zero.
            val percentage = if (totalItems == 0) 0f else ((firstVisibleItemIndex + 1).toFloat() / totalItems) * 100
            val itemContentType = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.contentType

            onPercentageChanged(
                percentage.toInt(),
                totalItems,
                firstVisibleItemIndex,
                itemContentType.toString(),
            )
        }.launchIn(this)
    }
}
