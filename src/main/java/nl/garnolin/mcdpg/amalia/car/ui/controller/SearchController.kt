/*
 * Resolves a search query to an episode play route by trimming the query, looking up a media ID,
 * tracking the search and building the route from that ID.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import nl.garnolin.mcdpg.amalia.car.data.usecase.SearchLatestEpisodesUsecase
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouteFactory
import nl.garnolin.mcdpg.amalia.car.ui.tracking.CarTracking

internal class SearchController(
    private val searchUsecase: SearchLatestEpisodesUsecase,
    private val carRouterFactory: CarRouteFactory,
    private val carTracking: CarTracking
) {

    /**
     * Only outer whitespace is removed, so "  news " becomes "news", and letter case is kept.
     */
    private fun normaliseQuery(query: String): String {
        return query.trim()
    }

    private suspend fun getPlainMediaId(query: String): String? {
        return searchUsecase.findMediaId(query)
    }

    private fun trackSearchPreparation(normalQuery: String) {
        carTracking.onSearch(
            normalQuery
        )
    }

    suspend fun getMediaIdFromQuery(query: String): String? {
        val normalisedQuery: String = normaliseQuery(query)
        // A null lookup returns null at once, so a search with no match is never tracked.
        val mediaId: String = getPlainMediaId(normalisedQuery) ?: return null
        trackSearchPreparation(normalisedQuery)
        return carRouterFactory.createPlayEpisodeRoute(mediaId)
    }
}
