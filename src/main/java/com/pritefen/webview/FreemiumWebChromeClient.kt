/*
 * Opens the device's media picker when a page in the WebView asks for a file. It finds the app's
 * current MainActivity through the application context, hands it the WebView's result callback,
 * and starts an image pick intent with a fixed request code. When no such activity is found, it
 * opens nothing and returns false.
 */
package com.pritefen.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import com.pritefen.MainActivity
import com.pritefen.MainApplication

/**
 * [WebChromeClient] to manage interation from the WebView components and Android
 */
class FreemiumWebChromeClient(val context: Context) : WebChromeClient() {

    companion object {
        /**
         * This request code marks the picker result when it comes back to the activity.
         */
        const val REQUEST_SELECT_IMAGE_FROM_WEBVIEW = 12103
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ): Boolean {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)

        // Gives null unless the application context is MainApplication and its current activity is
        // a MainActivity.
        val activity = context.applicationContext
            .takeIf { it is MainApplication }
            .let { (it as? MainApplication?)?.currentActivity }
            .takeIf { it is MainActivity }
            .let { it as? MainActivity }

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))

        // Under the WebView contract the callback must be invoked, with null on cancel, before the
        // page can open another chooser.
        activity?.setFilePathCallback(filePathCallback)
        activity?.let {
            ActivityCompat.startActivityForResult(
                it,
                intent,
                REQUEST_SELECT_IMAGE_FROM_WEBVIEW,
                Bundle.EMPTY
            )
        }

        // Returning true tells the WebView that filePathCallback will be used for this request;
        // false when no picker was opened.
        return activity != null
    }
}
