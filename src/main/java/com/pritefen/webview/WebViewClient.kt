/*
 * Routes every link the page tries to open to a caller-supplied callback instead of loading it in
 * place.
 */
package com.pritefen.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat

/**
 * Webview client that manages the Webview navigation
 */
class WebViewClient(private val onNavigateToUrl: (String) -> Unit) : WebViewClientCompat() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        onNavigateToUrl(request.url.toString())
        // Returning true cancels the WebView's own load, so only the callback decides what happens
        // to the URL.
        return true
    }
}
