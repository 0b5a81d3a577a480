package nl.garnolin.mcdpg.amalia.player.modern.ad.api

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.client.utils.EmptyContent
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AdSettingsRequest
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AdSettingsResponse
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AdTagUrlResponse
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AmaliaGameAdTagRequest
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AmaliaVideoAdTagRequest
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * API client for advertising-related operations.
 *
 * Provides methods to fetch ad settings and ad tag URLs from the Amalia advertising service.
 *
 * @property client The HTTP client for making network requests.
 * @property sdkSettings The SDK settings, used to get the brand for the endpoint.
 */
internal class AdApi(private val client: AmaliaHttpClient, sdkSettings: AmaliaSdkSettings) {
    /**
     * The brand is read once at construction, so the endpoints never see a later change to
     * sdkSettings.brand.
     */
    private val brand: String = sdkSettings.brand

    /**
     * Fetches ad settings from the Amalia service.
     *
     * @return A result containing the ad settings.
     */
    suspend fun getAdSettings(): AmaliaResult<AdSettingsResponse> =
        try {
            // The brand is the last path segment, so the endpoint is
            // baseUrl/video/settings/<brand>. A new AdSettingsRequest is sent each time with the
            // JSON content type.
            val response = client.ktorClient.post("${client.baseUrl}/video/settings/$brand") {
                contentType(ContentType.Application.Json)
                setBody(AdSettingsRequest())
                AmaliaHttpClientBuilder(this)
            }

            // The response body is deserialized here. A failed conversion surfaces as
            // ContentConvertException and is mapped below.
            AmaliaResult.Success(response.body<AdSettingsResponse>())
        } catch (throwable: Exception) {
            // Stack traces are printed only when debug is set. The failure is returned either way.
            if (client.installSettings.debug) {
                throwable.printStackTrace()
            }

            // IO and conversion failures are reduced to the shared AmaliaNetworkException values.
            // Any other exception is passed on unchanged inside the Failure.
            val exception = when (throwable) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> throwable
            }

            // All three calls report errors only through the result. Every caught Exception
            // becomes a Failure instead of propagating.
            AmaliaResult.Failure(
                e = exception,
            )
        }

    /**
     * Fetches an ad tag URL for game advertisements.
     *
     * @param request Optional game-specific settings to customize the ad tag.
     * @return A result containing the ad tag URL.
     */
    suspend fun getGameTag(request: AmaliaGameAdTagRequest?): AmaliaResult<AdTagUrlResponse> =
        try {
            val response = client.ktorClient.post("${client.baseUrl}/games/$brand") {
                contentType(ContentType.Application.Json)
                // A null request sends an empty body but still declares JSON as the content type.
                if (request == null) {
                    setBody(EmptyContent)
                } else {
                    setBody(request)
                }
                AmaliaHttpClientBuilder(this)
            }

            AmaliaResult.Success(response.body<AdTagUrlResponse>())
        } catch (throwable: Exception) {
            if (client.installSettings.debug) {
                throwable.printStackTrace()
            }

            val exception = when (throwable) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> throwable
            }

            AmaliaResult.Failure(
                e = exception,
            )
        }

    /**
     * Fetches an ad tag URL for video advertisements.
     *
     * @param request Optional video-specific settings to customize the ad tag.
     * @return A result containing the ad tag URL.
     */
    suspend fun getVideoTag(request: AmaliaVideoAdTagRequest?): AmaliaResult<AdTagUrlResponse> =
        try {
            // The endpoint is baseUrl/video/<brand>. It differs from the settings endpoint only by
            // the missing settings segment.
            val response = client.ktorClient.post("${client.baseUrl}/video/$brand") {
                contentType(ContentType.Application.Json)
                if (request == null) {
                    setBody(EmptyContent)
                } else {
                    setBody(request)
                }
                AmaliaHttpClientBuilder(this)
            }

            AmaliaResult.Success(response.body<AdTagUrlResponse>())
        } catch (throwable: Exception) {
            if (client.installSettings.debug) {
                throwable.printStackTrace()
            }

            val exception = when (throwable) {
                is IOException -> AmaliaNetworkException.NetworkError
                is ContentConvertException -> AmaliaNetworkException.SerializationError
                else -> throwable
            }

            AmaliaResult.Failure(
                e = exception,
            )
        }
}
