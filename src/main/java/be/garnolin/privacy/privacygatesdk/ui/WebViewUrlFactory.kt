/*
 * Builds the privacy gate page URL by joining fixed query parameters with the given values and the
 * device API level.
 */
package be.garnolin.privacy.privacygatesdk.ui

import be.garnolin.privacy.privacygatesdk.observability.deviceInfo

internal object WebViewUrlFactory {

    /**
     * For "x" this yields "&purposeToHighlight=x"; for null nothing is appended, so the parameter
     * is left out entirely.
     */
    private fun purposeToHighlightParameterString(purposeToHighlight: String?): String = purposeToHighlight?.let { "&purposeToHighlight=$it" } ?: ""

    fun createPrivacyGateMobilePageUrl(
        integratorId: String,
        consentId: String,
        isResurface: Boolean,
        purposeToHighlight: String?,
        language: String?,
        darkModeEnabled: Boolean?
    ): String = "https://myprivacy-static.consent.example/mobile-web-page.html?" +
        "consentId=$consentId&" +
        "integratorId=$integratorId&" +
        "isResurface=$isResurface" +
        purposeToHighlightParameterString(purposeToHighlight) +
        "&language=$language&" +
        "sdkVersion=2.4.0&" +
        "androidApiLevel=${deviceInfo.androidApiLevel}&" +
        "darkModeEnabled=$darkModeEnabled"
}
