/*
 * Fetches a production's info from the embed endpoint and reports it as an AmaliaResult instead of
 * throwing. The playback options are encoded by TufTufConverter and sent as the options query
 * parameter, and the JSON body is deserialized into ProductionInfo. Exceptions are caught and
 * returned as a Failure, while coroutine cancellation is rethrown.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.serialization.ContentConvertException

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.common.playbackoptions.TufTufConverter
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class VideoProductionInfoApi(
    private val mcWorldHttpClient: AmaliaHttpClient
) {
    suspend fun getProductionInfo(type: String, id: String, options: PlaybackOptions): AmaliaResult<ProductionInfo> {
        return try {
            val tufTuf = TufTufConverter.toTufTuf(options)

            // For example, type "video" and id "42" request baseUrl/v1/embed/video/42.
            val response = mcWorldHttpClient.ktorClient.get("${mcWorldHttpClient.baseUrl}/v1/embed/$type/$id") {
                accept(ContentType.Application.Json)

                AmaliaHttpClientBuilder(this).urlParameters {
                    QueryParam.options with tufTuf
                }
            }

            AmaliaResult.Success(response.body<ProductionInfo>())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            if (mcWorldHttpClient.installSettings.debug) {
                exception.printStackTrace()
            }

            // Transport errors become NetworkError and body conversion errors become
            // SerializationError, while anything else is passed through unchanged.
            val mappedException = when (exception) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> exception
            }

            AmaliaResult.Failure(mappedException)
        }
    }

    private object QueryParam {
        const val options = "options"
    }
}
