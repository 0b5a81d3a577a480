/*
 * Keeps the search screen's state in one MutableStateFlow that is exposed read-only through
 * getStateFlow and changed only by copy inside update. A call to search cancels the job still
 * running, marks the state as loading with the new query, then asks the repository and merges the
 * result or the error into the state. requestPopularQueries fills the top results separately, and
 * setFinished flips the analytics flag that each new result or error resets. getParams reads the
 * tracking info of the latest state.
 */
package app.search

import ads.context.ContextProvider
import analytics2.AnalyticsService2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.error.toErrorType

class SearchViewModel(
    private val searchRepository: SearchRepository
) : ViewModel(), ContextProvider {
    //region Fields
    private val stateMutable = MutableStateFlow(SearchState())
    /**
     * The job of the latest search call; keeping it lets the next call cancel it, so a slower
     * older request cannot overwrite newer results.
     */
    private var searchJob: Job? = null
    //endregion

    //region Public methods
    override fun getParams(): Map<String, Any> {
        // An error clears trackingInfo to null, so after a failed search this returns an empty map
        // until a later search succeeds.
        return getStateFlow().value.trackingInfo ?: emptyMap()
    }

    fun getRecentSearches(): List<String> = searchRepository.getSuggestions()

    fun getStateFlow(): StateFlow<SearchState> = stateMutable

    fun setFinished() {
        // handleResult and handleError both set this flag back to false, so every new outcome is
        // reported as unconsumed again.
        stateMutable.update {
            it.copy(
                isAnalyticsConsumed = true
            )
        }
    }

    fun requestPopularQueries() {
        viewModelScope.launch {
            val result = searchRepository.popularQueries("ad")
            // On failure the state is left as it was, so earlier top results stay in place.
            if (result.isFailure) {
                return@launch
            }

            // A success whose value or list is null becomes an empty list, which TopSearchResults
            // draws as nothing.
            val popularQueries = result.getOrNull()?.popularQueries ?: emptyList()
            stateMutable.update {
                it.copy(
                    topSearchResults = popularQueries
                )
            }
        }
    }

    fun search(query: String, isPopularQuery: Boolean) {
        if (isPopularQuery) {
            // Tracking runs before the empty check, so a popular query is counted even when it is
            // empty.
            trackPopularQuery(query)
        }

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // An empty query resets the state without calling the repository; the cancelled
            // previous job can no longer apply its result.
            if (query.isEmpty()) {
                clearQuery()
                return@launch
            }

            stateMutable.update {
                it.copy(
                    launched = true,
                    loading = true,
                    searchQuery = query
                )
            }

            val result = searchRepository.search(query)
            // A Result is either success or failure, so exactly one branch runs.
            if (result.isSuccess) {
                handleResult(result)
            } else if (result.isFailure) {
                handleError(result)
            }
        }
    }
    //endregion

    //region Private methods
    private fun handleError(result: Result<SearchBundle>) {
        val error = result.exceptionOrNull()

        // searchContent from an earlier search is kept, while regions, query and tracking info are
        // cleared.
        stateMutable.update {
            it.copy(
                loading = false,
                isError = true,
                error = error?.toErrorType(),
                regions = emptyList(),
                isAnalyticsConsumed = false,
                searchQuery = null,
                trackingInfo = null
            )
        }
    }

    private fun handleResult(result: Result<SearchBundle>) {
        val bundle = result.getOrNull() ?: return

        // launched and searchQuery keep the values set in search before the request.
        stateMutable.update {
            it.copy(
                searchContent = bundle.searchContents,
                loading = false,
                isError = false,
                error = null,
                regions = bundle.regions,
                isAnalyticsConsumed = false,
                trackingInfo = bundle.trackingInfo
            )
        }
    }

    private fun clearQuery() {
        stateMutable.update {
            // The query becomes an empty string here, whereas handleError sets it to null.
            it.copy(
                launched = false,
                loading = false,
                searchQuery = ""
            )
        }
    }

    private fun trackPopularQuery(query: String) {
        AnalyticsService2.trackClicks(
            hashMapOf(
                "type" to "popular_queries",
                "text" to query
            )
        )
    }
    //endregion
}
