package be.garnolin.privacy.privacygatesdk.client.config

/**
 * The SDK's remote settings: timeouts in milliseconds, cache duration in seconds.
 */
internal data class FetchConfigResponse(
    val fetchConsentTimeout: Long,
    val fetchIntegratorConfigTimeout: Long,
    val webViewTimeout: Long,
    val cacheDuration: Int
)
