/*
 * Serves dynamic touch points, preferring a value held in the memory cache over a network call. On
 * a miss it fetches from the API, converts the response, stores it and returns it; failures pass
 * through unconverted and uncached, so a later call tries again.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.DynamicTouchPointsMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoints
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class DynamicTouchPointsRepository(
    private val api: GamesDestinationBffApi.DynamicTouchPoints,
    private val cache: DynamicTouchPointsMemoryCache,
    private val converter: DynamicTouchPointsConverter
) {

    /**
     * Null when the cache is empty, which lets the caller fall through to the network.
     */
    private fun findCached(): AmaliaResult<DynamicTouchPoints>? =
        cache.dynamicTouchPoints?.let { AmaliaResult.Success(it) }

    suspend fun getDynamicTouchPoints(): AmaliaResult<DynamicTouchPoints> {
        findCached()?.let { return it }
        // Fetch from the API, convert and cache a successful result
        return when (val result = api.getDynamicTouchPoints()) {
            is AmaliaResult.Success -> {
                val points = converter.from(result.value)
                // Storing before returning means later calls are answered from the cache without a
                // request.
                cache.dynamicTouchPoints = points
                AmaliaResult.Success(points)
            }
            is AmaliaResult.Failure -> result
        }
    }
}
