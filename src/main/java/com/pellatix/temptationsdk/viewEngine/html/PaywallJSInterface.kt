/*
 * Receives postMessage calls from page JavaScript and passes the handler name and message to the
 * callback. The literal text "undefined" is turned into null.
 */
package com.pellatix.temptationsdk.viewEngine.html

import android.webkit.JavascriptInterface

internal class PaywallJSInterface(private val messageHandler: (String, String?) -> Unit) {
    @JavascriptInterface
    fun postMessage(handler: String, message: String?) {
        if (message == "undefined") {
            messageHandler.invoke(handler, null)
        } else {
            messageHandler.invoke(handler, message)
        }
    }
}
