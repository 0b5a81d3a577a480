/*
 * Requests a dmoi identifier from the in-house profile service and caches it together with a
 * rotating id derived from it. fetchDMOI runs only with consent and when the cached dmoi is
 * missing or expired: it posts the external user ids as JSON with the API key, decodes the reply,
 * stores both ids and reports through the callback. cachedDMOI and cachedRDMOI read those cache
 * entries back, and onChange removes them when consent is withdrawn.
 */
package be.pellatix.advertising.inhousedata

import be.pellatix.advertising.inhousedata.model.DmoiResponseModel
import be.pellatix.advertising.inhousedata.model.InHouseDataEnvironment
import be.pellatix.advertising.userprofile.base.ConsentChangeListener
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.RemoteIdManager
import be.pellatix.advertising.userprofile.base.cache.CacheManager
import be.pellatix.advertising.userprofile.base.http.HttpClient
import be.pellatix.advertising.userprofile.base.http.RequestException
import be.pellatix.advertising.userprofile.base.http.ResponseException
import java.util.Date
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class InHouseDataProfileAPI(
    private val environment: InHouseDataEnvironment,
    private val apiKey: String,
    private val cacheManager: CacheManager,
    private val inHouseRotatingIdManager: InHouseRotatingIdManager,
    private val httpClient: HttpClient,
    private val jsonInstance: Json,
    private val consentReader: ConsentReader
) : ConsentChangeListener {

    companion object {
        object Factory {
            fun create(
                environment: InHouseDataEnvironment,
                apiKey: String,
                cacheManager: CacheManager,
                inHouseRotatingIdManager: InHouseRotatingIdManager,
                consentReader: ConsentReader,
                httpClient: HttpClient = HttpClient(),
                jsonInstance: Json = Json {
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    useAlternativeNames = false
                    isLenient = true
                    coerceInputValues = true
                }
            ): InHouseDataProfileAPI {
                return InHouseDataProfileAPI(environment, apiKey, cacheManager, inHouseRotatingIdManager, httpClient, jsonInstance, consentReader)
            }
        }
    }


    /**
     * Cache keys shared by fetchDMOI, the cached readers and onChange.
     */
    private val DMOI_KEY = "dmoi"
    private val RDMOI_KEY = "rdmoi"

    private fun convertToDmoiResponseModel(response: String): DmoiResponseModel =
        jsonInstance.decodeFromString(response)

    private fun convertUserIdMapToRequestBody(
        userIds: Map<String, String?>
    ): String = jsonInstance.encodeToString(userIds)

    /**
     * When no expiration is stored, renewal is due; otherwise it is due only once the current time
     * is past the expiry.
     */
    private fun shouldRenewDMOI(): Boolean =
        cacheManager.expiration(DMOI_KEY)?.let { expiredAt ->
            Date() > expiredAt
        } ?: true

    fun cachedDMOI(): String? = cacheManager.value(DMOI_KEY)

    fun cachedRDMOI(): String? = cacheManager.value(RDMOI_KEY)

    fun fetchDMOI(
        externalUserIds: Map<String, String>,
        callback: (RemoteIdManager.Result) -> Unit
    ) {
        // Both conditions must hold, and without consent the cache expiry is not consulted.
        if (consentReader.hasConsent && shouldRenewDMOI()) {
            try {
                val body = convertUserIdMapToRequestBody(externalUserIds)
                val response = httpClient.post(
                    "${environment.host()}/dmoi",
                    mapOf("x-api-key" to apiKey),
                    body,
                    "application/json"
                )

                // Only a non-null body is decoded and cached.
                response?.let {
                    val model = convertToDmoiResponseModel(it)
                    cacheManager.store(DMOI_KEY, model.dmoi)
                    // The rotating id is derived from the freshly received dmoi, and it is null
                    // when the config has no positive rotating frequency.
                    cacheManager.store(RDMOI_KEY, inHouseRotatingIdManager.calculateRotatingUserId(model.dmoi))
                }

                return callback(RemoteIdManager.Result.Success)
            } catch (e: ResponseException) {
                Logger.e("Response error: $e", e)
                callback(RemoteIdManager.Result.Failure(e))
            } catch (e: RequestException) {
                Logger.e("IOException: $e", e)
                callback(RemoteIdManager.Result.Failure(e))
            } catch (e: SerializationException) {
                Logger.e("Json exception: $e", e)
                callback(RemoteIdManager.Result.Failure(e))
            } catch (e: Exception) {
                Logger.e("Exception: $e", e)
                callback(RemoteIdManager.Result.Failure(e))
            }
        } else {
            callback(RemoteIdManager.Result.Failure(Throwable("No consents given")))
        }
    }

    /**
     * Only a withdrawal of consent acts here: it drops both ids so the cached readers no longer
     * return them, while a grant leaves the cache as it is.
     */
    override fun onChange() {
        if (!consentReader.hasConsent) {
            cacheManager.remove(DMOI_KEY)
            cacheManager.remove(RDMOI_KEY)
        }
    }
}
