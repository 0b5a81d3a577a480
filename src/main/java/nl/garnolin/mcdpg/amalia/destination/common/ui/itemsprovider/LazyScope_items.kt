package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

/**
 * Adds a grid [items] using the [ItemsProvider] as [LazyPagingItems] dat determines the amount
 * of content.
 * @param itemsProvider The [ItemsProvider] to use as source of items
 * @param key a factory of stable and unique keys representing the item. Using the same key
 *   for multiple items in the list is not allowed. Type of the key should be saveable
 *   via Bundle on Android. If null is passed the position in the list will represent the key.
 *   When you specify the key the scroll position will be maintained based on the key, which
 *   means if you add/remove items before the current visible item the item with the given key
 *   will be kept as the first visible one.
 * @param span a custom span for an item. It should use the [LazyGridItemSpanScope] provided to
 *   calculate the size of the item, see [GridItemSpan]. Using its DSL it is possible to achieve
 *   the following:
 *   * Item which takes the given number of cells, e.g. `{ GridItemSpan(currentLineSpan) }` will
 *   take a whole line.
 *   * Item which takes the max line span minus given number of cells, e.g.
 *   `{ GridItemSpan(this.maxCurrentLineSpan - 1) }` will take the whole line minus one cell.
 *   * Item which takes the max line span minus given percent of it, e.g.
 *   `{ GridItemSpan(this.maxCurrentLineSpan * 0.7f) }` will take the whole line minus 30%.
 * @param itemContent the content displayed by a single item.
 */
public fun <T> LazyGridScope.items(
    itemsProvider: ItemsProvider<T>,
    key: ((item: T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(item: Int) -> GridItemSpan)? = null,
    itemContent: @Composable() (LazyGridItemScope.(item: T?) -> Unit)
) = items(
    count = itemsProvider.itemCount,
    key = keyOrPlaceholder(itemsProvider, key),
    span = span
) {
    // Content reads through get, not peek, so rendering an item is what updates the view of the
    // data set. A null item is a placeholder that isn't loaded yet.
    itemContent(itemsProvider[it])
}

/**
 * Adds a grid [items] using the [ItemsProvider] as [LazyPagingItems] dat determines the amount
 * of content.
 * @param itemsProvider The [ItemsProvider] to use as source of items
 * @param key a factory of stable and unique keys representing the item. Using the same key
 *   for multiple items in the list is not allowed. Type of the key should be saveable
 *   via Bundle on Android. If null is passed the position in the list will represent the key.
 *   When you specify the key the scroll position will be maintained based on the key, which
 *   means if you add/remove items before the current visible item the item with the given key
 *   will be kept as the first visible one.
 * @param span a custom span for an item. It should use the [LazyGridItemSpanScope] provided to
 *   calculate the size of the item, see [GridItemSpan]. Using its DSL it is possible to achieve
 *   the following:
 *   * Item which takes the given number of cells, e.g. `{ GridItemSpan(currentLineSpan) }` will
 *   take a whole line.
 *   * Item which takes the max line span minus given number of cells, e.g.
 *   `{ GridItemSpan(this.maxCurrentLineSpan - 1) }` will take the whole line minus one cell.
 *   * Item which takes the max line span minus given percent of it, e.g.
 *   `{ GridItemSpan(this.maxCurrentLineSpan * 0.7f) }` will take the whole line minus 30%.
 * @param itemContent the content displayed by a single item.
 */
public fun <T> LazyGridScope.itemsIndexed(
    itemsProvider: ItemsProvider<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(item: Int) -> GridItemSpan)? = null,
    itemContent: @Composable() (LazyGridItemScope.(index: Int, item: T?) -> Unit)
) = items(
    count = itemsProvider.itemCount,
    key = keyOrPlaceholderIndexed(itemsProvider, key),
    span = span
) {
    itemContent(it, itemsProvider[it])
}

/**
 * Builds the key factory for the lazy scope. The user key only ever sees loaded, non-null items.
 */
private fun <T> keyOrPlaceholderIndexed(
    itemsProvider: ItemsProvider<T>,
    key: ((index: Int, item: T) -> Any)? = null
): ((Int) -> Any)? {
    // Without a key factory, the lazy scope uses the item's position as its key.
    if (key == null) {
        return null
    }

    /**
     * Determines the key for the item at the specified index, or a placeholder key when the item isn't loaded
     */
    fun default(index: Int): Any = when (val item = itemsProvider.peek(index)) {
        // Keys are computed with peek, so asking for a key doesn't update the view of the data
        // set. An unloaded item gets a placeholder key built from its index, so placeholders never
        // share a key and the user key is never given a null item. For example, unloaded index 7
        // gets ItemsProviderPlaceholderKey(7).
        null -> ItemsProviderPlaceholderKey(index)
        else -> key(index, item)
    }

    // Only the function reference is returned, so each lookup reads the provider at the moment the
    // lazy scope asks for that key.
    return ::default
}

private fun <T> keyOrPlaceholder(
    itemsProvider: ItemsProvider<T>,
    key: ((item: T) -> Any)? = null
) =
    if (key == null) {
        null
    } else {
        // The single-argument key ignores the index, so both variants share the same placeholder
        // handling.
        keyOrPlaceholderIndexed(itemsProvider) { _, item -> key(item) }
    }

/**
 * Adds a list [items] using the [ItemsProvider] as [LazyPagingItems] dat determines the amount
 * of content.
 * @param itemsProvider The [ItemsProvider] to use as source of items.
 * @param key a factory of stable and unique keys representing the item. Using the same key
 *   for multiple items in the list is not allowed. Type of the key should be saveable
 *   via Bundle on Android. If null is passed the position in the list will represent the key.
 *   When you specify the key the scroll position will be maintained based on the key, which
 *   means if you add/remove items before the current visible item the item with the given key
 *   will be kept as the first visible one.
 * @param itemContent the content displayed by a single item
 */
public fun <T> LazyListScope.items(
    itemsProvider: ItemsProvider<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable() (LazyItemScope.(item: T?) -> Unit)
) = items(itemsProvider.itemCount, keyOrPlaceholder(itemsProvider, key)) {
    // The item is null for placeholders that are counted in itemCount but not loaded yet.
    itemContent(itemsProvider[it])
}

/**
 * Adds a list  [items] using the [ItemsProvider] as [LazyPagingItems] dat determines the amount
 * of content.
 * @param itemsProvider The [ItemsProvider] to use as source of items.
 * @param key a factory of stable and unique keys representing the item. Using the same key
 *   for multiple items in the list is not allowed. Type of the key should be saveable
 *   via Bundle on Android. If null is passed the position in the list will represent the key.
 *   When you specify the key the scroll position will be maintained based on the key, which
 *   means if you add/remove items before the current visible item the item with the given key
 *   will be kept as the first visible one.
 * @param itemContent the content displayed by a single item
 */
public fun <T> LazyListScope.itemsIndexed(
    itemsProvider: ItemsProvider<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable() LazyItemScope.(index: Int, item: T?) -> Unit
) {
    // itemCount includes placeholders, so every slot gets a key and a content call before its page
    // is loaded.
    items(
        count = itemsProvider.itemCount,
        key = keyOrPlaceholderIndexed(itemsProvider, key)
    ) {
        // Uses get rather than peek so displaying the item updates the view of the data set. The
        // item is null for placeholders.
        itemContent(it, itemsProvider[it])
    }
}
