package sdk

import app.ads.ImageLoader
import app.advertising.TrackingEventsManager
import app.advertising.init.DfpInitialisationConfig
import app.advertising.init.PrivivanInitialisationConfig
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.SdksInitializer
import consent.AdConsentSettings
import performance.PerformanceTracker

/**
 * What the ad SDK start (InitConfigHandler2) resolved from its init config, handed to the app's
 * AdManager: which networks are on, their set-up, the consents and the optional trackers.
 */
data class SdkConfig(
    val featureFlags: FeatureFlags,
    val sdksInitializer: SdksInitializer,
    val consentsManager: AdConsentSettings,
    val googleAdConfig: DfpInitialisationConfig,
    val privivanAdConfig: PrivivanInitialisationConfig,
    val melsadexPlacementId: String?,
    val imageLoader: ImageLoader?,
    val trackingEventsManager: TrackingEventsManager?,
    val performanceTracker: PerformanceTracker?,
)
