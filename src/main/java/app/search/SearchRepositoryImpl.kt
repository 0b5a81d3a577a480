/*
 * Runs the video service's popular-queries and search calls on the IO dispatcher and returns each
 * outcome as a Result. A search reformats every article's publication date, replaces a shared
 * suggestion list with the article ids, and builds a SearchBundle. getSuggestions reads that list
 * under the same lock.
 */
package app.search

import app.housekeeping.TimestampFormatter
import app.text.DateFormatter
import com.dallania.module.network.model.PopularQueriesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.api.ApiServiceFactory

class SearchRepositoryImpl(
    private val dateDecorator: TimestampFormatter = TimestampFormatter(
        DateFormatter()
    )
) : SearchRepository {

    /**
     * search and getSuggestions both lock on this list for every access.
     */
    private val _suggestions = mutableListOf<String>()
    override fun getSuggestions(): List<String> {
        // Returns a deduplicated copy, so later searches don't change it; it stays empty until a
        // search succeeds.
        return synchronized(_suggestions) { _suggestions.distinct() }
    }

    override suspend fun popularQueries(brand: String): Result<PopularQueriesResponse> {
        return withContext(Dispatchers.IO) {
            try {
                Result.success(ApiServiceFactory.createVideoService().getPopularQueries())
            } catch (exception: Exception) {
                // Exceptions are printed and returned as a failure, never rethrown.
                exception.printStackTrace()
                Result.failure(exception)
            }
        }
    }

    override suspend fun search(key: String): Result<SearchBundle> {
        return withContext(Dispatchers.IO) {
            try {
                val response = ApiServiceFactory.createVideoService().getSearchResults(key)
                val articles = response.articleList?.map {
                    it.copy(publicationDate = dateDecorator.formatIsoTimestamp(it.publicationDate))
                }
                synchronized(_suggestions) {
                    _suggestions.clear()
                    // Null ids become empty strings, and a null article list leaves the list
                    // empty; ids a, null, a are stored as [a, "", a] and read back as [a, ""].
                    _suggestions.addAll(articles?.map { it.id ?: "" } ?: emptyList())
                }
                // Null lists become empty, and tracking entries with null values are dropped.
                Result.success(
                    SearchBundle(
                        searchContents = articles ?: emptyList(),
                        regions = response.regions ?: emptyList(),
                        trackingInfo = response.trackingInfo?.entries?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: emptyMap()
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                Result.failure(exception)
            }
        }
    }
}
