/*
 * Adapts a LazyPagingItems to ItemsProvider, passing item access, refresh and retry straight
 * through and folding its append and refresh load states into one State. itemCount and loadState
 * are read once when the instance is built, while state reads the live paging values on every
 * access.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.providers

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider.State

class ItemsProviderPaged<T : Any>(private val pagingItems: LazyPagingItems<T>) : ItemsProvider<T> {

    override val itemCount: Int = pagingItems.itemCount

    override val loadState: CombinedLoadStates = pagingItems.loadState

    override val state: State
        get() {
            val appendState = pagingItems.loadState.append
            val refreshState = pagingItems.loadState.refresh
            // Order decides ties: end of pagination beats any error, and an append error beats a
            // refresh error; a refresh still loading with 3 items yields LoadingMore, with 0 items
            // LoadingInitial.
            return when {
                appendState.endOfPaginationReached -> State.AtEnd
                appendState is LoadState.Error -> State.ErrorMore(appendState.error)
                refreshState is LoadState.Error -> State.ErrorInitial(refreshState.error)
                refreshState is LoadState.Loading && pagingItems.itemCount == 0 -> State.LoadingInitial
                // Any non-empty list not matched above reports LoadingMore; only an empty,
                // error-free list that is not refreshing ends as Idle.
                pagingItems.itemCount > 0 -> State.LoadingMore
                else -> State.Idle
            }
        }

    override fun get(index: Int): T? {
        // Indexing LazyPagingItems can trigger page loads near this index, unlike peek below.
        return pagingItems[index]
    }

    override fun peek(index: Int): T? {
        return pagingItems.peek(index)
    }

    override fun refresh() {
        pagingItems.refresh()
    }

    override fun retry() {
        pagingItems.retry()
    }
}
