package be.garnolin.privacy.privacygatesdk

import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

/**
 * The consent that the privacy gate stored on this device.
 */
interface Consent : ConsentProvider {
    val consentId: String
    val dpgAdvertisingConsentString: String
    val dpgConsentString: String
    val tcString: String

    fun isCustomPurposeAllowed(purpose: String): Boolean
}
