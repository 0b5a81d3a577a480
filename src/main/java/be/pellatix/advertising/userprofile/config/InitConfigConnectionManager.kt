/*
 * Fetches the init configuration from the remote endpoint. fetchConfig posts a JSON
 * InitConfigRequest, built from the context and device info, to the environment's host for the
 * platform, then decodes the reply into an InitConfigModel. Decoding is lenient and ignores
 * unknown keys. Status errors, network errors and malformed JSON are logged and turned into null,
 * so callers get either a model or null. Factory.create supplies every default dependency, because
 * the constructor is internal.
 */
package be.pellatix.advertising.userprofile.config

import android.content.Context

import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.device.DeviceInfo
import be.pellatix.advertising.userprofile.base.http.HttpClient
import be.pellatix.advertising.userprofile.base.http.RequestException
import be.pellatix.advertising.userprofile.base.http.ResponseException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Will return InitConfigModel on API calls
 */
class InitConfigConnectionManager internal constructor(
    private val httpClient: HttpClient = HttpClient(),
    private val initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
    private val deviceInfo: DeviceInfo = DeviceInfo(),
    private val logger: Logger = Logger,
    private val jsonInstance: Json = Json { ignoreUnknownKeys = true; isLenient = true }
) {
    companion object Factory {
        fun create(): InitConfigConnectionManager {
            return InitConfigConnectionManager()
        }
    }

    private fun buildBody(context: Context): String {
        // The request serializer is passed explicitly rather than inferred from the type.
        return jsonInstance.encodeToString(InitConfigRequest.serializer(), initConfigRequestBuilder.build(context, deviceInfo))
    }

    // A response with no body gives a null model rather than an exception.
    private fun convertToInitConfigModel(response: String?): InitConfigModel? {
        return response?.let {
            jsonInstance.decodeFromString<InitConfigModel>(it)
        }
    }

    // A null result means either a failure or an empty body; callers cannot tell which.
    fun fetchConfig(context: Context, platform: Platform, environment: Environment): InitConfigModel? {
        try {
            val response = convertToInitConfigModel(
                httpClient.post(
                    url = environment.host(platform),
                    body = buildBody(context),
                    contentType = HttpClient.jsonContentType
                )
            )
            logger.i("Got a $response")
            return response
        } catch (exception: ResponseException) {
            logger.w("response error: $exception")
            return null
        } catch (exception: RequestException) {
            logger.w("request exception: $exception")
            return null
        } catch (exception: SerializationException) {
            logger.w("Serialization exception: $exception")
            return null
        }
    }
}
