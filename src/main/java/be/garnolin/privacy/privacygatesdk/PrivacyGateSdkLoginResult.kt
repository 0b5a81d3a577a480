package be.garnolin.privacy.privacygatesdk

/**
 * The outcome of a login asked for by the privacy gate; no access token means it was cancelled.
 */
data class PrivacyGateSdkLoginResult(val accessToken: String?)
