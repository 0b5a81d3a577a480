/*
 * Bridge object whose postMessage ignores its text and runs the login callback.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.webkit.JavascriptInterface

class PgLoginJsHandler(private val onPrivacyGateLogin: () -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        onPrivacyGateLogin()
    }
}
