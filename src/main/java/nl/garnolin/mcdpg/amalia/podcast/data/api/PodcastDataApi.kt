/*
 * Fetches podcast episodes and playlists over HTTP with Ktor and wraps each outcome in
 * AmaliaResult instead of throwing. Both methods follow one pattern. They build a GET URL from the
 * client's baseUrl plus a path under /v3/podcast and decode the JSON body. IO and
 * content-conversion errors become AmaliaNetworkException cases, and an outer catch turns any
 * exception into Failure. Stack traces print only when the client's install settings enable debug.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.api

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.podcast.data.model.network.PodcastPlaylistDto
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class PodcastDataApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    private companion object {
        const val base = "/v3/podcast"
    }

    suspend fun getMyChannelsPodcastEpisode(id: String): AmaliaResult<MyChannelsPodcastEpisode> {
        val client = mcWorldHttpClient
        // For id "42" this yields "/v3/podcast/podcast_episodes/42".
        val path = "$base/podcast_episodes/${id}"
        return try {
            val episode = try {
                val response = client.ktorClient.request(client.baseUrl + path) {
                    method = HttpMethod.Get
                    contentType(ContentType.Application.Json)
                    AmaliaHttpClientBuilder(this)
                }
                // Decoding sits inside the inner try, so a malformed body surfaces as
                // SerializationError rather than as a raw conversion exception.
                response.body<MyChannelsPodcastEpisode>()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Map low-level failures to the network module's own error types
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            // The outer catch also receives whatever the inner catch rethrows, so callers only
            // ever see Success or Failure.
            AmaliaResult.Success(episode)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    suspend fun getPlaylist(id: String): AmaliaResult<PodcastPlaylistDto> {
        val client = mcWorldHttpClient
        // Playlists sit directly under the base path, so id "7" gives "/v3/podcast/7".
        val path = "$base/$id"
        return try {
            val dto = try {
                val response = client.ktorClient.request(client.baseUrl + path) {
                    method = HttpMethod.Get
                    contentType(ContentType.Application.Json)
                    AmaliaHttpClientBuilder(this)
                }
                response.body<PodcastPlaylistDto>()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Map low-level failures to the network module's own error types
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(dto)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }
}
