/*
 * Fetches the init config from the web service. fetchConfig resolves the host for the platform,
 * serializes a request built from the context and device info into JSON, posts it and decodes the
 * reply into an InitConfigModel. The same Json instance handles encoding and decoding, so its
 * settings govern both directions. Failures of the request, the response or the JSON are logged
 * and turn into a null result.
 */
package be.pellatix.advertising.banner.config

import android.content.Context

import be.pellatix.advertising.banner.base.http.RequestException
import be.pellatix.advertising.banner.base.http.ResponseException

import app.ads.DeviceInfo
import ads.Logger
import app.advertising.init.AdvertisingEnvironment
import app.advertising.init.InitConfigRequestBuilder
import network.HttpClient

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 *  Handles the initConfig HTTP post requests.
 */
internal class InitConfigConnectionManager(
    timeout: Long,
    private val httpClient: HttpClient = HttpClient(timeout),
    private val initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
    private val device: DeviceInfo = DeviceInfo(),
    private val jsonInstance: Json
) {

    private fun buildRequestBody(context: Context): String {
        val body = initConfigRequestBuilder.buildRequest(
            context,
            device
        )

        return jsonInstance.encodeToString(InitConfigRequest.serializer(), body)
    }

    private fun parseResponse(response: String?): InitConfigModel? {
        // A null response body yields null, and a body of JSON null also decodes to null because
        // the target type is nullable.
        return if(response != null) jsonInstance.decodeFromString<InitConfigModel?>(response)  else null
    }

    /**
     * An asynchronous method that fetches the init config from the web service.
     */
    suspend fun fetchConfig(context: Context, platform: Platform, environment: AdvertisingEnvironment): InitConfigModel? {
        try {
            val url = environment.host(platform)
            val body = buildRequestBody(context)

            val response = httpClient.post(
                url = url,
                body = body,
                contentType = "application/json",
            )

            return parseResponse(response)
        } catch (e: ResponseException) {
            Logger.warn("response exception: $e", e)
        } catch (e: RequestException) {
            Logger.warn("request exception: $e", e)
        } catch (e: SerializationException) {
            Logger.warn("Serialization exception: $e", e)
        }
        return null
    }

    companion object InitConfigConnectionManagerFactory {
        fun create(callTimeout: Long, jsonInstance: Json) : InitConfigConnectionManager {
            // The timeout is used only to build the default HttpClient.
            return InitConfigConnectionManager(callTimeout, jsonInstance = jsonInstance)
        }
    }
}
