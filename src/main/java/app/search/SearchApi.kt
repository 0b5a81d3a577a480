/*
 * Two Retrofit GETs resolved against the client's base URL: popular queries take no input, and
 * search takes one query string.
 */
package app.search

import com.dallania.module.network.model.PopularQueriesResponse
import com.dallania.module.network.model.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Article search and the queries most searched for. */
interface SearchApi {
    @GET("search/popular")
    suspend fun getPopularQueries(): PopularQueriesResponse

    /**
     * Retrofit URL-encodes the query text and sends it as the query parameter.
     */
    @GET("search")
    suspend fun getSearchResults(@Query("query") query: String): SearchResponse
}
