package app.search

import com.dallania.module.network.model.PopularQueriesResponse

/** The article search, its recent suggestions and the queries most searched for. */
interface SearchRepository {
    fun getSuggestions(): List<String>

    suspend fun popularQueries(brand: String): Result<PopularQueriesResponse>

    suspend fun search(key: String): Result<SearchBundle>
}
