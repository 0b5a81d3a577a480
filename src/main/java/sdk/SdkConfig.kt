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
 * What the ad SDK start resolved from its init config: the feature flags, each network's
 * settings, and the managers that ad views report to. A null tracker or manager means that
 * reporting is off.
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
