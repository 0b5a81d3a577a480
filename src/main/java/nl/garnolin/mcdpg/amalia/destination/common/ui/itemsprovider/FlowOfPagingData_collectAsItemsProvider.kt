/*
 * Collects a flow of paging data into lazy paging items during composition and wraps them in an
 * ItemsProviderPaged.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.providers.ItemsProviderPaged

/**
 * The given context is passed on to collectAsLazyPagingItems, and the empty default adds nothing
 * to it.
 */
@Composable
public fun <T : Any> Flow<PagingData<T>>.collectAsItemsProvider(
    context: CoroutineContext = EmptyCoroutineContext
): ItemsProviderPaged<T> = ItemsProviderPaged(collectAsLazyPagingItems(context))
