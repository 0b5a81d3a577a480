package nl.garnolin.mcdpg.amalia.destination.podcast.data.network

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The podcast destination's pages on the MyChannels API: the home page, a series' page with its
 * first episodes, further episodes of a series by offset, and an episode's page.
 */
internal class PodcastDestinationApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    private companion object {
        const val BASE_PATH = "/v3/podcast/destination"
        const val LIMIT = "limit"
        const val OFFSET = "offset"
    }

    suspend fun getHomePage(): AmaliaResult<Component> = get("$BASE_PATH/home") {}

    suspend fun getPodcastEpisodes(id: String, pageSize: Int): AmaliaResult<Component> =
        get("$BASE_PATH/podcasts/$id") {
            urlParameters { LIMIT with pageSize }
        }

    suspend fun getMoreEpisodes(id: String, itemsOffset: Int, pageSize: Int): AmaliaResult<List<TileComponent>> =
        get("$BASE_PATH/podcasts/$id/episodes") {
            urlParameters {
                OFFSET with itemsOffset
                LIMIT with pageSize
            }
        }

    suspend fun getEpisodePage(episodeId: String): AmaliaResult<Component> = get("$BASE_PATH/episodes/$episodeId") {}

    // A JSON GET relative to the client's base URL; IO and decode failures become the network
    // module's exceptions, and every failure a Failure.
    private suspend inline fun <reified T> get(
        path: String,
        crossinline block: AmaliaHttpClientBuilder.() -> Unit,
    ): AmaliaResult<T> = try {
        val value: T = try {
            mcWorldHttpClient.ktorClient.request(mcWorldHttpClient.baseUrl + path) {
                method = HttpMethod.Get
                contentType(ContentType.Application.Json)
                AmaliaHttpClientBuilder(this).block()
            }.body()
        } catch (e: Exception) {
            if (mcWorldHttpClient.installSettings.debug) {
                e.printStackTrace()
            }
            throw when (e) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> e
            }
        }
        AmaliaResult.Success(value)
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}
