/*
 * Fetches zone and template data from a REST service by turning each call's arguments into a
 * request path and a string query map. Every method switches to the injected IO context and hands
 * the path, the map or null, and the expected response class to tmsClient.invoke. It returns that
 * client's Result unchanged. The client and context are the only shared state, so calls need no
 * particular order. resolveAsync alone also passes an access token and logs the parameters it is
 * about to send.
 */
package com.pellatix.temptationsdk.data.network

import android.os.Build
import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.LogDogLevel
import com.pellatix.temptationsdk.data.TemplateModelVersion
import com.pellatix.temptationsdk.data.model.IdsResponseRaw
import com.pellatix.temptationsdk.data.model.PreferredTemplateType
import com.pellatix.temptationsdk.data.model.Source
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class TmsServiceImpl(
    private val tmsClient: TmsClient,
    private val IO: CoroutineContext
) : TmsService {

    /**
     * Lists every zone id for the API key; a null map means no query parameters are added.
     */
    override suspend fun getAllZoneIdsAsync(
        apiKey: String
    ): Result<IdsResponseRaw> = withContext(IO) {
        tmsClient.invoke(
            apiKey,
            "/rest/zones",
            null,
            IdsResponseRaw::class.java
        )
    }

    override suspend fun getTemplateByIdAsync(
        zoneId: String,
        apiKey: String,
        templateId: String,
        source: Source,
        appearance: String?,
        imageDensity: String?,
        appVersion: String,
        preferredTemplateType: PreferredTemplateType,
        screenWidth: Int?,
        screenHeight: Int?,
        sdkVersion: String,
        appActivationDate: String,
        appUpdateDate: String
    ): Result<TemplatesResponseRaw> = withContext(IO) {
        // Optional arguments are left out of the map when null rather than sent as empty values;
        // the required ones are always present.
        tmsClient.invoke(
            apiKey,
            "/rest/zones/$zoneId/templates/$templateId",
            buildMap {
                appearance?.let { put("appearance", it) }
                put("source", source.source)
                // Both model versions come from TemplateModelVersion, not from the caller, so
                // every template and resolve request carries the same pair.
                put("modelVersion", TemplateModelVersion.modelVersion.toString())
                put("minModelVersion", TemplateModelVersion.minModelVersion.toString())
                imageDensity?.let { put("imageDensity", it) }
                put("appVersion", appVersion)
                put("preferredTemplateType", preferredTemplateType.apiValue)
                // Screen sizes are sent under android-prefixed keys as decimal strings, e.g. 1080
                // becomes "1080".
                screenWidth?.let { put("androidScreenWidth", it.toString()) }
                screenHeight?.let { put("androidScreenHeight", it.toString()) }
                put("sdkVersion", sdkVersion)
                // The OS version is read from the running device's API level at call time, not
                // passed in.
                put("appOSVersion", Build.VERSION.SDK_INT.toString())
                put("appActivationDate", appActivationDate)
                put("appUpdateDate", appUpdateDate)
            },
            TemplatesResponseRaw::class.java
        )
    }

    /**
     * Same shape as getAllZoneIdsAsync but scoped to one zone's templates.
     */
    override suspend fun getZoneTemplateIdsAsync(
        zoneId: String,
        apiKey: String
    ): Result<IdsResponseRaw> = withContext(IO) {
        tmsClient.invoke(
            apiKey,
            "/rest/zones/$zoneId/templates",
            null,
            IdsResponseRaw::class.java
        )
    }

    override suspend fun resolveAsync(
        contentId: String?,
        contentType: String?,
        accessLevel: String?,
        source: Source,
        paid: Boolean?,
        appearance: String?,
        userId: String?,
        trackingId: String?,
        zoneId: String,
        apiKey: String,
        imageDensity: String?,
        appVersion: String,
        preferredTemplateType: PreferredTemplateType,
        screenWidth: Int?,
        screenHeight: Int?,
        freeParams: Map<String, String>,
        sdkVersion: String,
        appActivationDate: String,
        appUpdateDate: String,
        accessToken: String?
    ): Result<TemplatesResponseRaw> = withContext(IO) {
        // This invoke overload takes the access token first, and the token may be null.
        tmsClient.invoke(
            accessToken,
            apiKey,
            "/rest/zones/$zoneId/_resolve",
            buildMap {
                contentId?.let { put("contentId", it) }
                contentType?.let { put("contentType", it) }
                accessLevel?.let { put("accessLevel", it) }
                put("source", source.source)
                // A null paid flag omits the key; true is sent as "true".
                paid?.let { put("paid", it.toString()) }
                appearance?.let { put("appearance", it) }
                put("modelVersion", TemplateModelVersion.modelVersion.toString())
                put("minModelVersion", TemplateModelVersion.minModelVersion.toString())
                userId?.let { put("userId", it) }
                trackingId?.let { put("trackingId", it) }
                imageDensity?.let { put("imageDensity", it) }
                put("appVersion", appVersion)
                put("appOSVersion", Build.VERSION.SDK_INT.toString())
                put("preferredTemplateType", preferredTemplateType.apiValue)
                screenWidth?.let { put("androidScreenWidth", it.toString()) }
                screenHeight?.let { put("androidScreenHeight", it.toString()) }
                // Each free parameter gets an fp_ prefix, e.g. genre becomes fp_genre; because no
                // fixed key starts with fp_, free parameters cannot overwrite them.
                freeParams.forEach { (key, value) -> put("fp_$key", value) }
                put("sdkVersion", sdkVersion)
                put("appActivationDate", appActivationDate)
                put("appUpdateDate", appUpdateDate)
            }.also {
                // Debug log only when a logger is set and some output is enabled
                val logger = LogDog.logger
                // also hands the built map on unchanged, so logging never alters what is sent.
                if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                    LogDog.log(logger, TAG, "resolveParams to be sent: $it", null, LogDogLevel.Debug)
                }
            },
            TemplatesResponseRaw::class.java
        )
    }

    companion object {
        /**
         * Tag attached to this class's debug log lines.
         */
        private const val TAG = "TmsServiceImpl"
    }
}
