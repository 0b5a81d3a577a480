/*
 * Exposes app and device constants to the JavaScript side of a React Native app, under the name
 * returned by getName. getConstants builds the map, using getDeviceName for a readable device
 * label. Each call to getConstants makes a new random uniqueId, and the safe-area insets are
 * always zero.
 */
package com.pritefen.info

import android.os.Build
import be.pellatix.android.news.mobilead.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import java.util.Locale
import java.util.UUID

class InfoModule(
    internal var reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "InfoModule"

    override fun getConstants(): Map<String, Any> {
        // This is false when no activity is attached: the null-safe chain gives null, and null ==
        // true is false.
        val isTablet = reactContext.currentActivity?.resources?.getBoolean(R.bool.is_tablet) == true
        return mapOf(
            "appVersion" to "7.23.2",
            "buildNumber" to "7230200",
            "uniqueId" to UUID.randomUUID().toString(),
            "bundleId" to "com.example.newsapp",
            "deviceName" to getDeviceName(),
            "safeAreaInsets" to mapOf(
                "top" to 0,
                "bottom" to 0
            ),
            "isTablet" to isTablet
        )
    }

    private fun getDeviceName(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        // This avoids repeating the maker. For example, manufacturer "Google" with model "Google
        // Pixel" gives "Google Pixel".
        val deviceName = if (model.startsWith(manufacturer, ignoreCase = true)) {
            model
        } else {
            "$manufacturer $model"
        }
        return deviceName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault())
            else it.toString()
        }
    }
}
