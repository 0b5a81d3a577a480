package consent

import be.pellatix.advertising.banner.base.model.Consents
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

/**
 * Class responsible for checking if the app user has given some consent to certain features.
 */
class AdConsentSettings {

    /**
     * shouldUseNpa and isTargetedAds both read this key, so with a provider set they always return
     * opposite values.
     */
    private val adTargetingKey = "share-ad-targeting-params"
    /**
     * Without a provider, both device checks fall back to canUseDeviceClass.
     */
    private val deviceTargetingKey = "share-ad-device-targeting-params"
    private val devicePropertiesKey = "share-ad-device-properties"
    private val googleAdsKey = "show-google-ads"
    /**
     * Once set, every check asks the provider and ignores consents. Nothing here clears it again.
     */
    private var provider: ConsentProvider? = null
    /**
     * All-false default, which denies everything until consents or a provider is supplied.
     */
    private var consents: Consents = Consents(false, false, false, false, false, false, false)

    /**
     * Custom permission indicating that we may use device properties and device class for targeting.
     */
    fun canUseDeviceProperties() = provider?.hasCustomPermission(devicePropertiesKey) ?: consents.canUseDeviceClass

    /**
     * Custom permission indicating that we may use google ads.
     */
    fun canShowGoogleAds() = provider?.hasCustomPermission(googleAdsKey) ?: consents.canShowGoogleAds

    /**
     * Custom permission indicating that we may use device class.
     */
    fun canUseDeviceTargeting() = provider?.hasCustomPermission(deviceTargetingKey) ?: consents.canUseDeviceClass

    /**
     * Indicates that non personalised ads should be used, i.e. ad targeting is not permitted.
     */
    fun shouldUseNpa(): Boolean = provider?.let { !it.hasCustomPermission(adTargetingKey) } ?: consents.shouldUseNPAFlag

    /**
     * Indicates that we may use ad targeting.
     */
    fun isTargetedAds(): Boolean = provider?.hasCustomPermission(adTargetingKey) ?: consents.isTargetedAdsEnabled

    /**
    * Set the consent provider to be used in the ad consent settings class
    */
    fun setConsentProvider(consentProvider: ConsentProvider) {
        // Takes precedence over consents from setConsents, whether they were set before or after.
        this.provider = consentProvider
    }

    /**
     * Set the consents to be used
     */
    fun setConsents(consent: Consents) {
        // Only consulted while no provider is set.
        consents = consent
    }
}
