/*
 * Adapts two abstract fetch calls into an Int-keyed PagingSource. Key 0 loads the first page as
 * one Component, and every later key loads tiles by offset. Successful results go through the
 * subclass mappers into a Page whose next key grows by one until a page maps to no items. Failures
 * pass through the overridable mapErrorResult hook. Previous keys are always null, so paging runs
 * only forward.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Generic implementation to help calling [getInitialItems] and [getNextItems] and mapping
 * to the [PagingSource] types.
 * @param id The identifier.
 * @param pageSize The page size.
 */
abstract class AmaliaDestinationPagingSource<T : Any>(
    private val id: String,
    private val pageSize: Int
) : PagingSource<Int, T>() {

    protected abstract suspend fun getInitialItems(id: String, pageSize: Int): AmaliaResult<Component>

    protected abstract suspend fun getNextItems(
        id: String,
        itemsOffset: Int,
        pageSize: Int
    ): AmaliaResult<List<TileComponent>>

    protected abstract fun mapInitialPageComponent(component: Component): List<T>

    protected abstract fun mapNextPageItems(items: List<TileComponent>): List<T>

    private suspend fun getInitialItems(pageKey: Int) = when (val result = getInitialItems(id, pageSize)) {
        is AmaliaResult.Success -> mapInitialPageResult(pageKey, result.value)
        is AmaliaResult.Failure -> mapErrorResult(result.e)
    }

    /**
     * The offset is pageKey * pageSize, so key 2 with pageSize 20 requests items starting at
     * offset 40.
     */
    private suspend fun getNextItems(pageKey: Int) = when (val result = getNextItems(id, pageKey * pageSize, pageSize)) {
        is AmaliaResult.Success -> mapNextPageResult(pageKey, result.value)
        is AmaliaResult.Failure -> mapErrorResult(result.e)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        when (val pageKey = params.key ?: 0) {
            // A null key on the first load becomes 0, so both the first load and a refresh at key
            // 0 take the Component path.
            0 -> getInitialItems(pageKey)
            else -> getNextItems(pageKey)
        }

    private fun mapInitialPageResult(pageKey: Int, component: Component): LoadResult.Page<Int, T> {
        val initialItems = mapInitialPageComponent(component)
        // If the page maps to no items, nextKey is left null, which ends paging.
        return LoadResult.Page(
            data = initialItems,
            prevKey = null,
            nextKey = if (initialItems.isEmpty()) null else pageKey + 1
        )
    }

    private fun mapNextPageResult(
        pageKey: Int,
        items: List<TileComponent>
    ): LoadResult.Page<Int, T> {
        val nextItems = mapNextPageItems(items)
        return LoadResult.Page(
            data = nextItems,
            prevKey = null,
            nextKey = if (nextItems.isNotEmpty()) pageKey + 1 else null
        )
    }

    protected open fun mapErrorResult(exception: Throwable): LoadResult.Error<Int, T> {
        // Passes the exception through unchanged; subclasses may map it differently
        return LoadResult.Error(exception)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null here, so this falls back to nextKey - 1, the key of the page
            // closest to the anchor. A last page with a null nextKey gives a null refresh key.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
