/*
 * Bridge object whose postMessage ignores its text and runs the shown callback.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.webkit.JavascriptInterface

class PgShownJsHandler(private val onPrivacyGateShown: () -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        onPrivacyGateShown()
    }
}
