/*
 * Holds search screen state: articles, regions, query, top results, loading and error flags, and
 * tracking data, defaulting to empty, false or null.
 */
package app.search

import com.dallania.module.network.model.Region
import com.zenvafen.core.model.data.ArticleItem
import ui.error.ErrorType

data class SearchState(
    val searchContent: List<ArticleItem> = emptyList(),
    val launched: Boolean = false,
    val loading: Boolean = false,
    val isError: Boolean = false,
    val error: ErrorType? = null,
    val regions: List<Region> = emptyList(),
    val isAnalyticsConsumed: Boolean = false,
    val searchQuery: String? = null,
    val topSearchResults: List<String> = emptyList(),
    val trackingInfo: Map<String, Any>? = null
)
