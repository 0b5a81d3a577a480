/*
 * Bridge object whose postMessage ignores its text and runs the close callback.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.webkit.JavascriptInterface

class PgCloseJsHandler(private val onWebViewFinished: () -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        onWebViewFinished()
    }
}
