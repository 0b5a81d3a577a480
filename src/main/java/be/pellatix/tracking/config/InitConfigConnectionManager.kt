/*
 * Downloads the init configuration by posting a JSON description of the app and device to the
 * environment's host for the given platform, with an API key header. The reply is decoded into an
 * InitConfigModel. Response, request and decoding errors are logged and turned into null, so
 * callers only need a null check. The factory takes the Json instance and keeps the defaults for
 * everything else.
 */
package be.pellatix.tracking.config

import android.content.Context

import app.http.HttpRequester

import be.pellatix.tracking.base.http.RequestException
import be.pellatix.tracking.base.http.ResponseException

import device.DeviceDetails

import tracking.log.TrackingLogger

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Fetches the [InitConfigModel] from the init config server.
 */
internal class InitConfigConnectionManager(
    private val httpClient: HttpRequester = HttpRequester(),
    private val initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
    private val deviceInfo: DeviceDetails = DeviceDetails(),
    private val logger: TrackingLogger = TrackingLogger.instance,
    private val json: Json
) {

    /**
     * The body is built from the context and device details and encoded with the InitConfigRequest
     * serializer.
     */
    private fun buildBody(context: Context): String =
        json.encodeToString(
            InitConfigRequest.serializer(),
            initConfigRequestBuilder.build(context, deviceInfo)
        )

    /**
     * A null response body passes through as null and is not decoded.
     */
    private fun convertToInitConfigModel(response: String?): InitConfigModel? =
        response?.let { json.decodeFromString<InitConfigModel>(it) }

    fun fetchConfig(
        context: Context,
        platform: Platform,
        environment: Environment,
        apiKey: String
    ): InitConfigModel? {
        // Only these three exception types become null; any other exception reaches the caller.
        return try {
            httpClient.post2(
                environment.host(platform),
                mapOf("x-api-key" to apiKey),
                buildBody(context),
                "application/json"
            ).let(::convertToInitConfigModel)
                .also { logger.logInfo("Got a $it") }
        } catch (e: ResponseException) {
            logger.logError("response error: $e")
            null
        } catch (e: RequestException) {
            logger.logError("request exception: $e")
            null
        } catch (e: SerializationException) {
            logger.logError("Serialization exception: $e")
            null
        }
    }

    companion object Factory {

        /**
         * json has no default, so it comes first and the remaining arguments can be left out.
         */
        fun create(
            json: Json,
            httpClient: HttpRequester = HttpRequester(),
            initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
            deviceInfo: DeviceDetails = DeviceDetails()
        ): InitConfigConnectionManager =
            InitConfigConnectionManager(
                httpClient, initConfigRequestBuilder, deviceInfo, json = json
            )
    }
}
