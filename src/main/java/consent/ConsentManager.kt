package consent

import app.privacy2.ConsentPurpose
import app.privacy2.PrivacySdkWrapper

/**
 * The reader's privacy choices as the app's screens, analytics and React Native code read them,
 * from the consent that the privacy gate last gave ([PrivacySdkWrapper.consent]). Before the gate
 * has answered, every choice reads as refused and every string as empty (or null where the caller
 * shows its own placeholder).
 */
object ConsentManager {

    /** Whether the privacy gate has given a consent yet. */
    fun hasConsent(): Boolean = PrivacySdkWrapper.consent != null

    /** The id under which the privacy gate keeps this consent (the `authId` cookie's value). */
    fun getAuthId(): String? = PrivacySdkWrapper.consent?.consentId

    /** The categories consented to, as the gate writes them ("functional|analytics"). */
    fun consentsString(): String? = PrivacySdkWrapper.consent?.dpgConsentString

    fun getConsentsString(): String = consentsString().orEmpty()

    /** The IAB TCF consent string. */
    fun getIabConsentString(): String = PrivacySdkWrapper.getTcString()

    fun getTargetedAdvertisingConsent(): Boolean = PrivacySdkWrapper.hasTrackingConsent("targetedAdvertising")

    fun getSocialMediaConsent(): Boolean = PrivacySdkWrapper.hasTrackingConsent("socialMedia")

    /** Recommendations fitted to the reader: the personalisation purpose. */
    fun getContentRecommendationConsent(): Boolean = PrivacySdkWrapper.isPurposeAllowed(ConsentPurpose.PERSONALISATION)

    /** The IAB purpose [purpose], as the gate's tracking consents name it ("advertising1", ...). */
    fun getPurposeConsent(purpose: Int): Boolean = PrivacySdkWrapper.hasTrackingConsent("advertising$purpose")

    fun getGeoLocationAccepted(): Boolean = PrivacySdkWrapper.hasTrackingConsent("deviceLocation")

    /**
     * Whether the location SDK may run: the reader shares the device's location, and gives the
     * purposes that the SDK itself asks for (1, 3 and 4, see `ai.cyrifen.sdk.internal.ConsentManager`).
     */
    fun getCyrifenEnabled(): Boolean = getGeoLocationAccepted() && intArrayOf(1, 3, 4).all { getPurposeConsent(it) }
}
