package nl.garnolin.mcdpg.amalia.destination.podcast.data.network

import nl.garnolin.mcdpg.amalia.car.data.network.get
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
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

    // A JSON GET through the car API's request helper (IO and decode failures become the network
    // module's exceptions); every failure becomes a Failure.
    private suspend inline fun <reified T> get(
        path: String,
        crossinline block: AmaliaHttpClientBuilder.() -> Unit,
    ): AmaliaResult<T> = try {
        AmaliaResult.Success(mcWorldHttpClient.get<T>(path) { block() })
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}
