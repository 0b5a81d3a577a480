/*
 * Builds the init config request from device details, app and SDK versions, plus a random
 * placement fraction that is drawn once, rounded to four decimals and saved in a float preference
 * cache so later requests send the same value.
 */
package app.advertising.init

import android.content.Context
import app.ads.DeviceInfo
import app.cache.FloatPreferenceCache
import app.math.roundToDecimals
import be.pellatix.advertising.banner.config.InitConfigRequest
import kotlin.math.pow
import kotlin.random.Random
import app.support.AppVersionProvider
import versions.SdkVersionProvider

internal object InitConfigRequestBuilder {

    fun buildRequest(
        context: Context,
        device: DeviceInfo,
        sdkVersionProvider: SdkVersionProvider = SdkVersionProvider,
        appVersionProvider: AppVersionProvider = AppVersionProvider,
        cacheManager: FloatPreferenceCache = FloatPreferenceCache(context),
    ): InitConfigRequest = InitConfigRequest(
        sdkVersion = sdkVersionProvider.sdkVersion(),
        appVersion = appVersionProvider.getVersionName(context),
        deviceName = device.model,
        osVersion = device.osVersion,
        advertisingID = device.getAdvertisingId(context),
        deviceLanguage = device.locale,
        placementRandomFraction = cacheManager.cachedRoundedFraction(
            key = "advertising_config_fraction",
            decimals = 4,
        ),
    )

    /**
     * A cached value is passed through roundToDecimals and returned; only when none is cached is a
     * new fraction drawn, rounded, stored and returned.
     */
    private fun FloatPreferenceCache.cachedRoundedFraction(
        key: String,
        decimals: Int,
    ): Double = getCachedValue(key)?.roundToDecimals(decimals) ?: run {
        val fraction = Random.nextDouble()
        val factor = 10.0.pow(decimals)
        // With decimals 4, 0.123456 becomes round(1234.56) = 1235, then 1235 / 10000 = 0.1235; a
        // draw near 1 such as 0.99996 rounds to exactly 1.0.
        val rounded = Math.round(fraction * factor) / factor
        putCachedValue(key, rounded.toFloat())
        rounded
    }

}
