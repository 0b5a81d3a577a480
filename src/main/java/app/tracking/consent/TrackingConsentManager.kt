package app.tracking.consent

import app.tracking2.TrackingResponseListener
import be.pellatix.tracking.base.model.TrackingConsent
import be.pellatix.tracking.base.model.TrackingResponse
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

/**
 * Answers consent queries from a ConsentProvider when one is set, else from a TrackingConsent,
 * else denies everything.
 */
class TrackingConsentManager(
    private val responseListener: TrackingResponseListener?
) : TrackingConsentSource {

    /**
     * Both start null, so every query before a setter runs yields an empty map or false.
     */
    private var trackingConsent: TrackingConsent? = null
    private var consentProvider: ConsentProvider? = null

    /**
     * Returns the consent state per tracking category.
     * - Uses `ConsentProvider` if available, otherwise falls back to `TrackingConsent` values.
     */
    override fun getTrackingConsents(): Map<String, Boolean> =
        consentProvider?.getTrackingConsents() ?: trackingConsent?.let {
            // Fallback map holds only advertising1-4, 7, 9 and 10 from the purpose flags, plus the
            // named categories.
            mapOf(
                "advertising1" to it.storeAndOrAccessInfoAllowed,
                "advertising2" to it.selectBasicAdsAllowed,
                "advertising3" to it.createPersonalisedAdsProfileAllowed,
                "advertising4" to it.selectPersonalisedAdsAllowed,
                "advertising7" to it.measureAdPerformanceAllowed,
                "advertising9" to it.applyMarketResearchAllowed,
                "advertising10" to it.developAndImproveProductsAllowed,
                "analytics" to it.analytics,
                "deviceLocation" to it.deviceLocation,
                "functional" to it.functional,
                "marketing" to it.marketing,
                "nonPersonalisedAds" to it.nonPersonalisedAds,
                "personalisation" to it.personalisation,
                "socialMedia" to it.socialMediaCookies,
                "targetedAdvertising" to it.targetedAdvertising
            )
        } ?: mapOf()

    /**
     * Determines if the user has provided custom tracking permissions.
     * - Uses `ConsentProvider` if available, otherwise falls back to `TrackingConsent` values.
     * - Returns `true` only if all necessary consents are granted.
     */
    override fun hasCustomPermission(): Boolean =
        consentProvider?.hasCustomPermission("identifiable-snowplow") ?: trackingConsent?.let {
            // All eleven flags must be true; a single false makes custom permission false.
            listOf(
                it.storeAndOrAccessInfoAllowed,
                it.selectBasicAdsAllowed,
                it.createPersonalisedAdsProfileAllowed,
                it.selectPersonalisedAdsAllowed,
                it.createPersonalisedContentProfile,
                it.selectPersonalisedContent,
                it.measureAdPerformanceAllowed,
                it.applyMarketResearchAllowed,
                it.developAndImproveProductsAllowed,
                it.contentRecommendation,
                it.socialMediaCookies
            ).all { consent -> consent }
        } ?: false

    /**
     * Sets the tracking consent model and notifies the response listener.
     *
     * @param trackingConsent The new tracking consent settings.
     */
    fun setTrackingConsent(trackingConsent: TrackingConsent) {
        // Assigned before notifying so a listener that reads consents sees the new value.
        this.trackingConsent = trackingConsent
        // Fires on every call, even when the value is unchanged.
        responseListener?.onResponse(TrackingResponse.Info.ConsentChanged)
    }

    /**
     * Sets the consent provider instance and notifies the response listener.
     *
     * @param consentProvider The new consent provider.
     */
    fun setConsentProvider(consentProvider: ConsentProvider) {
        // Once set, the provider takes precedence over any stored TrackingConsent.
        this.consentProvider = consentProvider
        responseListener?.onResponse(TrackingResponse.Info.ConsentChanged)
    }
}
