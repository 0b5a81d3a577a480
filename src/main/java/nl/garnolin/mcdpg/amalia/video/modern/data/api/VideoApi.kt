/*
 * Fetches a production's embed and the videos recommended after it. Each call is a GET on the
 * shared Ktor client: the client's base URL plus a path ending in the production ID, asking for
 * JSON and decoding the body into the model type. Both calls run inside request, so the caller
 * gets an AmaliaResult instead of an exception, except when the coroutine is cancelled.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.api

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.Recommendations
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.common.playbackoptions.TufTufConverter
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The video API on the media world's client: a production's embed (its streams and details, the
 * playback options as the TufTuf "options" query) and the videos recommended after it.
 */
internal class VideoApi(private val mcWorldHttpClient: AmaliaHttpClient) {

    /**
     * The playback options go as one query parameter, the TufTuf string from TufTufConverter. The
     * conversion runs inside request, so an exception it throws also becomes a Failure.
     */
    suspend fun getEmbed(productionId: String, options: PlaybackOptions): AmaliaResult<ProductionInfo> = request {
        val tufTuf = TufTufConverter.toTufTuf(options)
        mcWorldHttpClient.ktorClient.get("${mcWorldHttpClient.baseUrl}/v1/embed/video/$productionId") {
            accept(ContentType.Application.Json)
            parameter("options", tufTuf)
        }.body<ProductionInfo>()
    }

    /**
     * When userId is null the parameter is left out entirely instead of being sent empty.
     */
    suspend fun getRecommendations(productionId: String, userId: String? = null): AmaliaResult<Recommendations> = request {
        mcWorldHttpClient.ktorClient.get("${mcWorldHttpClient.baseUrl}/v1/recommendations/video/$productionId") {
            accept(ContentType.Application.Json)
            userId?.let { parameter("userId", it) }
        }.body<Recommendations>()
    }

    // IOExceptions and body conversion errors become AmaliaNetworkException values; others stay as they are.
    private inline fun <T> request(block: () -> T): AmaliaResult<T> = try {
        AmaliaResult.Success(block())
    } catch (exception: CancellationException) {
        // Cancellation is rethrown before the general catch, so a cancelled coroutine stops
        // instead of being reported as a failed request.
        throw exception
    } catch (exception: Exception) {
        // The stack trace is printed only when the client's install settings have debug on.
        if (mcWorldHttpClient.installSettings.debug) exception.printStackTrace()
        AmaliaResult.Failure(
            when (exception) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> exception
            }
        )
    }
}
