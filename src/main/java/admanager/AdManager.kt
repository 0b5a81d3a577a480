package admanager

import advertising.config.AdConfig
import ads.banner.DfpAdvertisingManager
import ads.melsadex.MelsadexAdLoader
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.omsdk.OpenMeasurementAdvertisingManager
import privivan.PrivivanBannerManager
import privivan.TemplateManager
import sdk.SdkConfig

/**
 * The app's ad manager, made by the ad SDK start (AdvertisementHandler.initialize) from the SDK
 * config that its init config resolved; ad slots make their views through it.
 */
class AdManager(val sdkConfig: SdkConfig) {

    // On when the init config names Melsadex with a placement.
    private val melsadex: MelsadexAdLoader? by lazy {
        sdkConfig.melsadexPlacementId?.toIntOrNull()
            ?.takeIf { sdkConfig.featureFlags.melsadexEnabled }
            ?.let { MelsadexAdLoader.create(it, sdkConfig.performanceTracker) }
    }

    // On when the init config has a DFP section: Google Ad Manager with the DFP header bidders.
    private val dfp: DfpAdvertisingManager? by lazy {
        if (sdkConfig.featureFlags.dfpEnabled) {
            DfpAdvertisingManager(sdkConfig.googleAdConfig.mapTechnologies(), sdkConfig.consentsManager, sdkConfig.performanceTracker)
        } else {
            null
        }
    }

    // On when the init config names Privivan with a member id: the Xandr banner and native slots.
    private val privivan: PrivivanBannerManager? by lazy {
        with(sdkConfig.privivanAdConfig) {
            memberId?.takeIf { sdkConfig.featureFlags.privivanEnabled }?.let {
                PrivivanBannerManager.create(
                    brandDomain, it, sdkConfig.consentsManager, mapTechnologies(), enableTestMode,
                    TemplateManager(products, templates), sdkConfig.trackingEventsManager, sdkConfig.performanceTracker,
                    dsa, enableDoNotTrack,
                )
            }
        }
    }

    /**
     * Asks the network of [config] for its ad view, or null when it gives none; a disabled slot
     * loads nothing, and a network that is off or has no adapter here reports
     * TechnologyNotInitializedError.
     */
    fun load(context: Context, lifecycleOwner: LifecycleOwner, config: AdConfig, listener: AdListener): View? {
        when (config) {
            is AdConfig.Disabled -> return null
            is AdConfig.Dfp -> dfp?.let { return it.load(context, lifecycleOwner, config.convert(), listener, null) }
            is AdConfig.Privivan -> privivan?.let { return it.load(context, lifecycleOwner, config.convert(), listener, null) }
            is AdConfig.Melsadex -> melsadex?.let { return it.load(context, lifecycleOwner, config.convert(), listener, null) }
            // On when the init config has an Open Measurement section; each slot gets its own manager,
            // which holds that slot's measurement session.
            is AdConfig.OpenMeasurement -> if (sdkConfig.featureFlags.openMeasurementEnabled) {
                return OpenMeasurementAdvertisingManager.create().load(context, lifecycleOwner, config.convert(), listener, null)
            }
            else -> {}
        }
        listener.onAdEvent(AdEvent2.AdError.TechnologyNotInitializedError)
        return null
    }
}
