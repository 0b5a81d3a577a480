/*
 * Loads theme data on the given dispatcher, IO by default. It builds the API service on every call
 * and wraps either the map or any caught exception in a Result.
 */
package app.theming

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.api.ApiServiceFactory

class ThemingRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ThemingRepository {

    override suspend fun getTheming(): Result<Map<String, Any>> = withContext(dispatcher) {
        try {
            val service = ApiServiceFactory.createMediaService()
            val response = service.fetchTheming()
            Result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
