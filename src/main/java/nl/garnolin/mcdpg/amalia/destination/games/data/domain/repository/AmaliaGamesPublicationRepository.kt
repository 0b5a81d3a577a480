/*
 * Resolves a game publication by id from the memory cache first, then from the API. A fetched DTO
 * is converted and cached only when conversion succeeds. API failures and converter exceptions are
 * both funnelled into a Failure, and each such failure is passed through exceptionConverter
 * together with the publication id. Cache hits skip the network and the exception mapping.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GamePublicationDto
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

class AmaliaGamesPublicationRepository(
    private val api: GamesDestinationBffApi.Publication,
    private val cache: GamePublicationMemoryCache,
    private val publicationConverter: GamePublicationConverter,
    private val exceptionConverter: GamePublicationExceptionConverter,
) {
    /**
     * Null signals a cache miss, so getPublication falls through to the network call.
     */
    private fun findCachedPublication(gamePublicationId: String): AmaliaResult<GamePublication>? {
        val cached = cache.get(gamePublicationId)
        if (cached != null) {
            return AmaliaResult.Success(cached)
        }

        return null
    }

    suspend fun getPublication(publicationId: String): AmaliaResult<GamePublication> {
        // The return inside also exits getPublication itself, ending it on a cache hit.
        findCachedPublication(publicationId)?.also { return it }

        // Convert and cache the fetched publication; conversion errors become failures
        val processed: AmaliaResult<GamePublication> = when (val result = api.getPublication(publicationId)) {
            is AmaliaResult.Success -> try {
                val dto: GamePublicationDto = result.value
                val publication = publicationConverter.from(dto)
                // Caching happens only after successful conversion, so a DTO that fails conversion
                // is fetched again on the next call.
                cache.put(publication)
                AmaliaResult.Success(publication)
            } catch (e: Exception) {
                AmaliaResult.Failure(e)
            }
            is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
        }

        // Every failure path, whether from the API or from conversion, is wrapped here with the
        // requested id. Cached results never reach this point.
        return when (processed) {
            is AmaliaResult.Success -> processed
            is AmaliaResult.Failure -> AmaliaResult.Failure(exceptionConverter.from(publicationId, processed.e))
        }
    }
}
