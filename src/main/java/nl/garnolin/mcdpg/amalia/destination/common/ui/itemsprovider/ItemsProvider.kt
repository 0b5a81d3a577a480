package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider

import androidx.paging.CombinedLoadStates

/**
 * Interface for managing and providing items.
 */
public interface ItemsProvider<T> {
    /**
     * State representing all possible states of the paged items.
     */
    public sealed interface State {

        /**
         * Idle State, inactive resting state
         */
        public object Idle : State

        /**
         * Loading initial page
         */
        public object LoadingInitial : State

        /**
         * Error while loading initial page
         */
        public data class ErrorInitial(val e: Throwable) : State

        /**
         * Loading next page
         */
        public object LoadingMore : State

        /**
         * Error while loading the next page
         */
        public data class ErrorMore(val e: Throwable) : State

        /**
         * Reached end of pagination
         */
        public object AtEnd : State
    }

    /**
     * Gets the item at the specified index.
     */
    public operator fun get(index: Int): T?

    /**
     * Returns the current amount of items in the data set (including placeholders)
     */
    public val itemCount: Int

    /**
     * Peeks the item at the specified index without updating the view of the data set.
     * Meant for use by [androidx.compose.foundation.lazy.list.items] or
     * [androidx.compose.foundation.lazy.grid.items], in order to determine the keys.
     */
    public fun peek(index: Int): T?

    /**
     * The current load state.
     */
    public val loadState: CombinedLoadStates?

    /**
     * The current state of pagination.
     */
    public val state: State

    /**
     * Refreshes the paginated data set.
     */
    public fun refresh(): Unit

    /**
     * Retries to load more data after the last request failed.
     */
    public fun retry(): Unit
}
