package be.garnolin.privacy.privacygatesdk.client.consent

/**
 * The consent answer: whether it is valid, and the key-value pairs to store on the device.
 */
internal data class FetchConsentResponse(
    val hasValidConsent: Boolean,
    val mobileSdkStorageData: Map<String, Any>?
)
