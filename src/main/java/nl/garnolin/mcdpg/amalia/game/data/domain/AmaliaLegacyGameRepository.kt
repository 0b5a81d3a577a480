/*
 * Loads a game by id through the cache first, and loads the latest game of a genre straight from
 * the API. Every outcome becomes an AmaliaResult instead of a thrown exception. GameMapper turns
 * remote DTOs into domain games and API failures into game or genre exceptions. Each successfully
 * mapped game is written to GameCache. Both getters then reject any game whose status is not
 * Published with AmaliaGameNotFoundException.
 */
package nl.garnolin.mcdpg.amalia.game.data.domain

import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaInGameStatus
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameDto
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

public class AmaliaLegacyGameRepository internal constructor(
    private val api: LegacyGameApi,
    private val cache: GameCache,
    private val mapper: GameMapper,
) {

    private fun getGameCache(id: String): AmaliaResult<AmaliaGame>? {
        // Returns null on a cache miss so the caller can fall back with the elvis operator. A
        // cached game is never checked against the server again.
        return cache.get(id = id)?.let { AmaliaResult.Success(it) }
    }

    private suspend fun getGameRemote(id: String): AmaliaResult<AmaliaGame> {
        return when (val apiResult = api.getGame(id = id)) {
            is AmaliaResult.Failure -> {
                // The raw API error is not passed on. The mapper decides which exception the
                // caller sees for this id.
                val exception = mapper.mapToGameException(id, apiResult.e)
                AmaliaResult.Failure(exception)
            }

            is AmaliaResult.Success -> {
                toDomainAndCacheResult(apiResult.value)
            }
        }
    }

    private fun throwIfNotPublished(game: AmaliaGame): AmaliaGame {
        return if (game.status != AmaliaGame.Status.Published) {
            throw AmaliaGameNotFoundException(game.id)
        } else {
            game
        }
    }

    private fun toDomainAndCacheResult(dto: GameDto): AmaliaResult<AmaliaGame> {
        return try {
            // The game is cached before the publish check runs. Unpublished games therefore stay
            // in the cache and are rejected again on each later hit. A mapping error becomes a
            // Failure and leaves the cache untouched.
            mapper.mapToDomain(dto).also { cache.set(game = it) }.let { AmaliaResult.Success(it) }
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    public suspend fun getGame(id: String): AmaliaResult<AmaliaGame> {
        // A cache hit skips the network entirely, and both sources then go through the same
        // publish check.
        return (getGameCache(id = id) ?: getGameRemote(id = id)).let { result ->
            when (result) {
                is AmaliaResult.Success -> try {
                    // throwIfNotPublished rejects a game by throwing, and this catch turns that
                    // into a Failure.
                    AmaliaResult.Success(throwIfNotPublished(result.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }

                is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
            }
        }
    }

    public suspend fun getLatestGame(genreId: String): AmaliaResult<AmaliaGame> {
        return api.getLatestGame(genreId = genreId).let { latestGameResult ->
            when (latestGameResult) {
                is AmaliaResult.Failure -> {
                    val exception = mapper.mapToGenreException(genreId, latestGameResult.e)
                    AmaliaResult.Failure(exception)
                }

                is AmaliaResult.Success -> {
                    val dto = latestGameResult.value
                    // A successful response without a game means the genre has no game.
                    if (dto == null) {
                        AmaliaResult.Failure(AmaliaGenreNotFoundException(genreId))
                    } else {
                        toDomainAndCacheResult(dto)
                    }
                }
            }
        }.let { result ->
            when (result) {
                is AmaliaResult.Success -> try {
                    AmaliaResult.Success(throwIfNotPublished(result.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }

                is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
            }
        }
    }

    public suspend fun reportGameEvent(
        gameId: String,
        status: AmaliaInGameStatus,
    ): AmaliaResult<Unit> {
        // API failures are returned as they are, without the mapper translation that the getters
        // apply.
        return api.postGameEvent(mapper.mapToDto(gameId = gameId, status = status))
    }
}
