package be.pellatix.advertising.banner.base.model

/**
 * The ad consents given by the user, read by AdConsentSettings while no consent provider is set.
 */
data class Consents(
    val isTargetedAdsEnabled: Boolean,
    val shouldUseNPAFlag: Boolean,
    val canUseDeviceClass: Boolean,
    val canUseDeviceProperties: Boolean,
    val canUseDeviceTargeting: Boolean,
    val canShowGoogleAds: Boolean,
    val canShowPrivivanAds: Boolean,
)
