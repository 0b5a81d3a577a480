/*
 * Lets JavaScript hand a URL to the activity in front for deep-link handling, and ask whether that
 * activity was opened through a deep link.
 */
package com.pritefen.navigation

import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.di2.DeepLinkHandler
import com.pritefen.extension.isDeepLink

class DeepLinkModule(val reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "DeeplinkModule"

    @ReactMethod
    fun handleDeeplink(url: String) {
        val uri = Uri.parse(url.trim())
        val activity = reactContext.currentActivity

        activity?.let { _activity ->
            if (_activity !is DeepLinkHandler) {
                return
            }
            _activity.runOnUiThread { _activity.handleDeepLink(uri) }
        }
    }

    @ReactMethod
    fun isOpenedByDeeplink(promise: Promise) {
        val isDeepLinkLoadedByIntent = reactContext.currentActivity?.intent?.isDeepLink() ?: false
        val isValidUri = reactContext.currentActivity?.intent?.data != null

        // Resolves true if the launching intent is marked by isDeepLink or carries any data URI;
        // with no activity both checks give false.
        promise.resolve(isDeepLinkLoadedByIntent || isValidUri)
    }
}
