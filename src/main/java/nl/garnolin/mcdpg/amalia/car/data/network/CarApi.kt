/*
 * Fetches car-screen data (home, podcast episodes, recent episodes and radio) over HTTP and
 * returns each outcome as an AmaliaResult. Each CarApi method builds a path and passes it to the
 * shared get extension. That extension prefixes the client's baseUrl, sends a JSON GET and decodes
 * the body into the reified type. It rethrows I/O failures as NetworkError and conversion failures
 * as SerializationError, and the calling method turns any exception into Failure.
 */
package nl.garnolin.mcdpg.amalia.car.data.network

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException

import java.io.IOException

import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarHome
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarPodcast
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadio
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class CarApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    companion object {
        private const val VERSION: String = "v3"
        /**
         * Resolves to "/v3/car"; every endpoint except radio builds on it.
         */
        private const val BASE_PATH: String = "/$VERSION/car"
    }

    // region [CAR HOME] Endpoints
    suspend fun getHome(): AmaliaResult<AmaliaCarHome> {
        return try {
            val response: AmaliaCarHome = mcWorldHttpClient.get("$BASE_PATH") {
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            // This also catches the AmaliaNetworkException mapped in get, so callers receive every
            // failure as a value instead of an exception.
            AmaliaResult.Failure(e)
        }
    }
    // endregion

    // region [CAR PODCAST] Endpoints
    suspend fun getPodcastEpisodes(id: String): AmaliaResult<AmaliaCarPodcast> {
        // For example, id "abc" gives "/v3/car/podcasts/abc".
        val url = "$BASE_PATH/podcasts/$id"
        return try {
            val response: AmaliaCarPodcast = mcWorldHttpClient.get(url) {
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    suspend fun getRecentEpisodes(): AmaliaResult<AmaliaCarPodcast> {
        val url = "$BASE_PATH/podcasts/recent_episodes"
        return try {
            val response: AmaliaCarPodcast = mcWorldHttpClient.get(url) {
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }
    // endregion

    // region [CAR RADIO] Endpoints
    suspend fun getRadio(): AmaliaResult<AmaliaCarRadio> {
        // Radio uses a fixed v1 path instead of BASE_PATH, so changing VERSION does not affect it.
        val url = "/v1/car/radio"
        return try {
            val response: AmaliaCarRadio = mcWorldHttpClient.get(url) {
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }
    // endregion
}

// Performs a JSON GET request relative to the client's base url and maps network and
// deserialization failures to the matching AmaliaNetworkException.
internal suspend inline fun <reified T> AmaliaHttpClient.get(
    path: String,
    block: AmaliaHttpClientBuilder.() -> Unit,
): T {
    try {
        return ktorClient.request(baseUrl + path) {
            method = HttpMethod.Get
            contentType(ContentType.Application.Json)
            // The caller's block runs after the GET method and JSON content type are set, on a
            // wrapper around the same request builder.
            AmaliaHttpClientBuilder(this).block()
        }.body()
    } catch (e: Exception) {
        // The stack trace is printed only in debug mode, and the exception is still rethrown.
        if (installSettings.debug) {
            e.printStackTrace()
        }
        // Any other exception type is rethrown unchanged.
        throw when (e) {
            is IOException -> AmaliaNetworkException.NetworkError
            is ContentConvertException -> AmaliaNetworkException.SerializationError
            else -> e
        }
    }
}
