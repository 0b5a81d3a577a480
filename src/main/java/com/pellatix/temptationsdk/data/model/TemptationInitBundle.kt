/*
 * Collects the application, the API base URL and an optional app version for setup, exposing them
 * as lazily computed properties. validateAllEssentialParams should be checked first, because
 * reading apiBaseUrl or context after bad input throws on first access.
 */
package com.pellatix.temptationsdk.data.model

import android.app.Application
import android.webkit.URLUtil
import java.net.URL

class TemptationInitBundle(
    private val _context: Application?,
    private val _apiBaseUrl: String?,
    private val _appVersion: String? = null
) {
    val apiBaseUrl: URL by lazy { URL(_apiBaseUrl) }
    val context: Application by lazy { _context!! }
    val appVersion: String by lazy { retrieveAppVersion() }

    internal fun retrieveAppVersion(): String {

        return if (_appVersion != null) {
            _appVersion
        } else {
            // Falls back to the installed package's versionName.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }
    }

    fun validateAllEssentialParams(): Boolean =
        _context != null && _apiBaseUrl?.run { URLUtil.isValidUrl(this) } == true

    companion object {
        const val UNINITIALISED_VALUE = ""
    }
}
