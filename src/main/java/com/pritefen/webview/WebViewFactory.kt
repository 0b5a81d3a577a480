/*
 * Builds WebViews with one shared setup: JavaScript, DOM storage and database storage on, the
 * navigation callback client, the file-chooser client and the analytics bridge.
 */
package com.pritefen.webview

import android.content.Context
import android.webkit.WebView

/**
 * [WebView] factory to not copy a configuration everywhere
 */
class WebViewFactory {

    companion object {

        fun getWebView(
            context: Context,
            onNavigateToUrl: (String) -> Unit,
        ): WebView = WebView(context).apply {
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
            }
            webViewClient = WebViewClient(onNavigateToUrl = onNavigateToUrl)
            webChromeClient = FreemiumWebChromeClient(context)
            // Pages call the bridge as Android.trackEvent(json).
            addJavascriptInterface(TrackingEventJsListener(), "Android")
        }
    }
}
