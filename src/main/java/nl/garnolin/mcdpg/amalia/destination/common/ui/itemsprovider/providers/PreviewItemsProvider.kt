/*
 * Serves a fixed in-memory list through ItemsProvider with nothing ever loading: state is always
 * Idle, every load state is NotLoading without end of pagination, and refresh and retry do
 * nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.providers

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider.State

internal class PreviewItemsProvider<T : Any>(
    private val list: List<T>,
) : ItemsProvider<T> {

    override val itemCount: Int = list.size

    /**
     * A new CombinedLoadStates is built on each read, with the same NotLoading values for the
     * combined and source states and no mediator.
     */
    override val loadState: CombinedLoadStates
        get() = CombinedLoadStates(
            refresh = LoadState.NotLoading(endOfPaginationReached = false),
            prepend = LoadState.NotLoading(endOfPaginationReached = false),
            append = LoadState.NotLoading(endOfPaginationReached = false),
            source = LoadStates(
                refresh = LoadState.NotLoading(endOfPaginationReached = false),
                prepend = LoadState.NotLoading(endOfPaginationReached = false),
                append = LoadState.NotLoading(endOfPaginationReached = false),
            ),
            mediator = null,
        )

    override val state: State
        get() = State.Idle

    override fun get(index: Int): T? {
        // An index outside the list throws IndexOutOfBoundsException; null is never returned here.
        return list[index]
    }

    override fun peek(index: Int): T? {
        // Because no loading exists, peek and get behave the same.
        return get(index)
    }

    override fun refresh() {
        // no-op
    }

    override fun retry() {
        // no-op
    }
}
