/*
 * Holds a consent flag and the key-value data meant for device storage. It is built either from a
 * server FetchConsentResponse or as a fixed minimal consent whose tracking consents allow only
 * functional and analytics.
 */
package be.garnolin.privacy.privacygatesdk

import be.garnolin.privacy.privacygatesdk.client.consent.FetchConsentResponse

/**
 * Internal helper structure
 */
internal data class ConsentForStorage(
    val hasValidConsent: Boolean,
    val mobileStorageData: Map<String, Any>?
) {
    companion object {
        /**
         * Provide minimal consent which just contains a TC string for which no full consent
         * is given.
         */
        fun createMinimalConsent(
            minimalTcString: String = "CP6ywkAP6ywkAGbABAENAQEgAAAAAAAAAAIgAAAAAAAA.YAAAAAAAAAAA"
        ): ConsentForStorage {
            // The same TC string is stored under both IABTCF_TCString and
            // dpg-pg-backend-tc-string. The tracking consents are kept as one JSON object string,
            // the form that getTrackingConsents in ConsentProviderImpl decodes into a boolean map.
            val storage = mapOf(
                "IABTCF_VendorConsents" to "0",
                "IABTCF_PurposeOneTreatment" to 0,
                "IABTCF_PublisherCC" to "NL",
                "IABTCF_PublisherConsent" to "",
                "IABTCF_gdprApplies" to 1,
                "IABTCF_SpecialFeaturesOptIns" to "",
                "IABTCF_VendorLegitimateInterests" to "",
                "IABTCF_PublisherLegitimateInterests" to "",
                "IABTCF_PublisherCustomPurposesConsents" to "",
                "IABTCF_TCString" to minimalTcString,
                "IABTCF_UseNonStandardTexts" to 0,
                "IABTCF_PolicyVersion" to 4,
                "IABTCF_AddtlConsent" to "1~",
                "IABTCF_PurposeConsents" to "",
                "IABTCF_PurposeLegitimateInterests" to "",
                "IABTCF_PublisherCustomPurposesLegitimateInterests" to "",
                "IABTCF_CmpSdkID" to 411,
                "IABTCF_CmpSdkVersion" to 1,
                "dpg-pg-backend-tc-string" to minimalTcString,
                "dpg-pg-backend-dpg-consent-string" to "functional|analytics",
                "dpg-pg-backend-is-authenticated-consent" to "false",
                "dpg-pg-backend-tracking-consents" to """{
  "advertising1": false,
  "advertising2": false,
  "advertising3": false,
  "advertising4": false,
  "advertising7": false,
  "advertising9": false,
  "advertising10": false,
  "marketing": false,
  "functional": true,
  "deviceLocation": false,
  "analytics": true,
  "personalisation": false,
  "socialMedia": false,
  "targetedAdvertising": false,
  "nonPersonalisedAds": false
}"""
            )

            // Marked as valid consent, even though only the functional and analytics purposes are
            // granted.
            return ConsentForStorage(true, storage)
        }
    }

    /**
     * Copies only the validity flag and mobileSdkStorageData from the response.
     */
    @Suppress("unused")
    constructor(consentResponse: FetchConsentResponse) : this(
        consentResponse.hasValidConsent,
        consentResponse.mobileSdkStorageData
    )
}
