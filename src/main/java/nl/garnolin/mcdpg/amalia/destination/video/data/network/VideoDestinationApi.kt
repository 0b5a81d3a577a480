package nl.garnolin.mcdpg.amalia.destination.video.data.network

import nl.garnolin.mcdpg.amalia.car.data.network.get
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The video destination's pages on the MyChannels API, each under its mountpoint: the home page,
 * a keyword's page, a segment's page, a show's page, the page of all shows, a playlist's page and a
 * production's page (under the "~pID" segment that names a production in a video url).
 */
internal class VideoDestinationApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    private companion object {
        const val BASE_PATH = "/v3/video/destination"
    }

    suspend fun getHomePage(pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}")

    suspend fun getKeywordPage(keywordId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/hashtag/$keywordId")

    suspend fun getSegmentPage(segmentId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/sectie/$segmentId")

    suspend fun getShowPage(showId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/serie/$showId")

    suspend fun getShowsPage(pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/shows")

    suspend fun getPlaylistPage(playlistId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/playlist/$playlistId")

    suspend fun getProductionPage(productionId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<Component> =
        get("$BASE_PATH/${pageConfig.mountpoint.path}/~p$productionId")

    // A JSON GET through the car API's request helper; every failure becomes a Failure.
    private suspend inline fun <reified T> get(
        path: String,
        crossinline block: AmaliaHttpClientBuilder.() -> Unit = {},
    ): AmaliaResult<T> = try {
        AmaliaResult.Success(mcWorldHttpClient.get<T>(path) { block() })
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}
