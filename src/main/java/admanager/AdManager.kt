package admanager

import sdk.SdkConfig

/**
 * The app's ad manager, made by the ad SDK start (AdvertisementHandler.initialize) from the SDK
 * config that its init config resolved; ad slots make their views through it.
 */
class AdManager(val sdkConfig: SdkConfig)
