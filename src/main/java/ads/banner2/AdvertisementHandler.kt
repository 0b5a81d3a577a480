/*
 * Sets up the advertising SDK and turns each ad request into a stream of AdState2 values.
 * initialize builds an InitConfigHandler from remote-config cache options, an image loader and an
 * analytics callback, applies any stored consent, then creates the shared AdManager. getAdViewFlow
 * merges a caller's static config with per-request values from getConfigMap, emits the created ad
 * view and relays SDK events. Both lateinit fields are set only in initialize, so it must run
 * before applyConsent or any read of adManager.
 */
package ads.banner2

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsService2
import analytics2.SessionId
import app.ads.AdListener
import app.ads.createAdView
import app.ads.config.ConfigServiceAdFactory
import app.advertising.init.AdvertisingEnvironment
import app.advertising.init.CacheClearMode
import app.privacy2.ConsentPurpose
import app.privacy2.PrivacySdkWrapper
import app.remoteconfig.RemoteConfigUtils
import app.theming.ThemeManager
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.config.InitConfigHandler
import be.pellatix.advertising.banner.config.Platform
import com.pritefen.extension.isProduction
import admanager.AdManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import userprofile.UserProfileHandler

object AdvertisementHandler {

    private lateinit var initConfigHandler: InitConfigHandler

    /**
     * Built once, when the object is first used. Each enabled remote-config flag adds its mode, so
     * the list is empty when both flags are off and holds CLEAR_CACHE before SHIPPED when both are
     * on.
     */
    private val initOptions = ArrayList<CacheClearMode>().apply {
        val remoteConfig = RemoteConfigUtils
        val clearCacheEnabled =
            remoteConfig.getBoolean("FEATURE_ADVERTISEMENT_INIT_OPTION_CLEAR_CACHE",
                "disabled"
            )
        val shippedAdsEnabled =
            remoteConfig.getBoolean("FEATURE_ADVERTISEMENT_INIT_OPTION_SHIPPED",
                "disabled"
            )
        if (clearCacheEnabled) add(CacheClearMode.CLEAR_CACHE)
        if (shippedAdsEnabled) add(CacheClearMode.SHIPPED)
    }

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var adManager: AdManager

    private fun getConfigMap(): Map<String, String> {
        val gambling = PrivacySdkWrapper.isPurposeAllowed(ConsentPurpose.GAMBLING)
        val sessionId = SessionId.sessionId
        val dmo = ThemeManager.isDarkModeEnabled().toString()
        val basicConfigMap = mutableMapOf("av" to "8.65.1", "darkmodus" to dmo, "pageViewId" to sessionId, "gambling" to gambling.toString())

        // With Map plus Map, segment entries win on a key clash, so a segment with the same key as
        // a basic entry replaces it. Each segment's values are comma-joined, e.g. [a, b] becomes
        // "a,b". If fetching the segments throws, only the basic map is returned.
        return basicConfigMap + try {
            UserProfileHandler.getUserSegments().entries.map { pair ->
                pair.key to pair.value.joinToString(",")
            }.toMap()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    /**
     * Creates a Flow of AdState that emits different states during the ad lifecycle.
     */
    fun getAdViewFlow(
        staticConfig: Map<String, Any?>,
        key: Int,
        context: Context,
        manager: AdManager,
        lifecycleOwner: LifecycleOwner
    ): Flow<AdState2> = callbackFlow {
        val configServiceAd = ConfigServiceAdFactory().createAdWithoutConsents(
            context,
            staticConfig,
            getConfigMap(),
            UserProfileHandler.getUserIds()
        )

        // Only errors and unhandled clicks become states; every other AdEvent2 is ignored. trySend
        // does not suspend, so it can be called from this plain callback.
        val adListener = object : AdListener {
            override fun onAdEvent(adResponse: AdEvent2) {
                when(adResponse) {
                    is AdEvent2.AdError -> trySend(AdState2.AdError(key))
                    is AdEvent2.AdUiEvent.UnhandledAdClick -> trySend(AdState2.UnhandledAdClick(adResponse.url))
                    else -> {}
                }
            }
        }

        val adContainer =
            manager.createAdView(context, lifecycleOwner, configServiceAd, adListener)
        trySend(AdState2.AdContainer(adContainer))

        // Keeps the flow open until the collector cancels, since callbackFlow requires awaitClose.
        // The empty block means nothing is released on close.
        awaitClose { }
    }

    fun initialize(application: Application) {
        initConfigHandler = InitConfigHandler(
            application, Platform("algemeendagblad"), if ("""production""".isProduction()) AdvertisingEnvironment.PRODUCTION else AdvertisingEnvironment.ACCEPTANCE, initOptions, AdContextHolder(application.applicationContext),
            // forward the ad SDK's tracking events to the app's analytics
            trackingCallback = { trackingEvent ->
                AnalyticsService2.track(trackingEvent.eventName, HashMap(trackingEvent.params))
            }
        )
        // Skipped when no consent is stored; done before the AdManager is built from sdkConfig.
        PrivacySdkWrapper.consent?.apply{
            initConfigHandler.applyConsent(this)
        }
        adManager = AdManager(initConfigHandler.sdkConfig)
    }

    /**
     * Re-applies the current consent, for example after it changes; initConfigHandler must already
     * have been set by initialize.
     */
    fun applyConsent() {
        PrivacySdkWrapper.consent?.apply {
            initConfigHandler.applyConsent(this)
        }
    }
}
