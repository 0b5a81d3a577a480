/*
 * Exposes the app's dark-mode preference to JavaScript through a React Native native module. When
 * the JS side calls getTheme, the promise resolves with a map holding a single "colorScheme" key.
 * That value is computed fresh on every call by reading the default shared preferences and
 * translating the stored string into "light", "dark" or "automatic".
 */
package com.pritefen.theming

import androidx.preference.PreferenceManager

import be.pellatix.android.news.mobilead.R

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import reactbridge.toWritableMap

class ThemingModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up by this exact name, so renaming it breaks callers.
     */
    override fun getName(): String {
        return "ThemingModule"
    }

    @ReactMethod
    fun getTheme(promise: Promise) {
        promise.resolve(
            mapOf(
                "colorScheme" to colorScheme
            ).toWritableMap()
        )
    }

    private val colorScheme: String
        get() {
            // If the key has never been set, the default_dark_mode resource string is used
            // instead.
            val nightMode = PreferenceManager.getDefaultSharedPreferences(reactContext)
                .getString(
                    reactContext.getString(
                        R.string.key_dark_mode_list_preference
                    ), reactContext.getString(R.string.default_dark_mode)
                )

            // A stored string that matches none of the three resources falls through to "light",
            // as does a null result.
            return when {
                nightMode == reactContext.getString(R.string.dark_mode_off) -> "light"
                nightMode == reactContext.getString(R.string.dark_mode_on) -> "dark"
                nightMode == reactContext.getString(R.string.dark_mode_automatic) -> "automatic"
                else -> "light"
            }
        }
}
