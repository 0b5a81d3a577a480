/*
 * Fetches games and posts game events over HTTP, returning each outcome as an AmaliaResult instead
 * of throwing. Each method joins the shared client's baseUrl with a path under the version prefix
 * and sends a Ktor request that AmaliaHttpClientBuilder is applied to. An inner catch prints the
 * stack trace when the debug install setting is on, turns IOException into NetworkError and
 * ContentConvertException into SerializationError, and rethrows. An outer catch wraps whatever
 * reaches it in a Failure. The two getters then unwrap their response DTO.
 */
package nl.garnolin.mcdpg.amalia.game.data.network

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import io.ktor.serialization.ContentConvertException

import java.io.IOException

import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameDto
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameEventDto
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameResultDto
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GamesResultDto
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class LegacyGameApi(
    private val amaliaHttpClient: AmaliaHttpClient
) {

    companion object {
        /**
         * Path prefix for every call, so getGame("42") requests baseUrl followed by
         * "/v1/games/42".
         */
        private const val version = "v1"

        /**
         * Query parameter name that getLatestGame sends to cap the number of games returned.
         */
        private const val limitKey = "limit"
    }

    suspend fun getGame(id: String): AmaliaResult<GameDto> {
        val client = amaliaHttpClient
        val path = "/$version/games/$id"
        // The inner try only translates exceptions. The outer try turns the translated exceptions,
        // and any other Exception it rethrows unchanged, into a Failure, so callers get a result
        // rather than an exception.
        val result: AmaliaResult<GameResultDto> = try {
            try {
                val response = client.ktorClient.request(client.baseUrl + path) {
                    method = HttpMethod.Get
                    accept(ContentType.Application.Json)
                    AmaliaHttpClientBuilder(this)
                }
                // The body is decoded as the wrapper GameResultDto, not as GameDto itself.
                AmaliaResult.Success(response.body<GameResultDto>())
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Transport and parsing failures are reported as AmaliaNetworkException
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
        // A Success is unwrapped to the wrapper's game field. A Failure is returned unchanged.
        return when (result) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.game)
            is AmaliaResult.Failure -> result
        }
    }

    /**
     * Returns a nullable game, so an empty genre is a Success holding null rather than a Failure.
     */
    suspend fun getLatestGame(genreId: String): AmaliaResult<GameDto?> {
        val client = amaliaHttpClient
        val path = "/$version/genres/$genreId/games"
        val result: AmaliaResult<GamesResultDto> = try {
            try {
                val response = client.ktorClient.request(client.baseUrl + path) {
                    method = HttpMethod.Get
                    accept(ContentType.Application.Json)
                    // Besides being applied to the request like the other calls, the builder here
                    // adds the limit parameter with value 1, so at most one game is requested.
                    AmaliaHttpClientBuilder(this)
                        .urlParameters { limitKey with 1 }
                }
                AmaliaResult.Success(response.body<GamesResultDto>())
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Transport and parsing failures are reported as AmaliaNetworkException
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
        // The list wrapper is unwrapped to its first game, null when it holds none; a Failure is
        // passed on as it is.
        return when (result) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.games.firstOrNull())
            is AmaliaResult.Failure -> result
        }
    }

    /**
     * Sends the event as a JSON request body. Unlike the two getters, it sets no Accept header.
     */
    suspend fun postGameEvent(eventDto: GameEventDto): AmaliaResult<Unit> {
        val client = amaliaHttpClient
        return try {
            try {
                val response = client.ktorClient.request(client.baseUrl + "/$version/game_events") {
                    method = HttpMethod.Post
                    contentType(ContentType.Application.Json)
                    setBody(eventDto)
                    AmaliaHttpClientBuilder(this)
                }
                // The response body is read as Unit, so a Success carries no data from the server.
                AmaliaResult.Success(response.body<Unit>())
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Transport and parsing failures are reported as AmaliaNetworkException
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
        } catch (e: Exception) {
            // This Failure holds either a translated AmaliaNetworkException or the original
            // exception when it was neither I/O nor conversion related.
            AmaliaResult.Failure(e)
        }
    }
}
