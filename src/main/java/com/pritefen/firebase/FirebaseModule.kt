/*
 * Forwards React Native calls, made under the name RNFirebaseModule, to the analytics, Crashlytics
 * and feature-flag helpers. Each method converts its JavaScript argument and passes it on. No
 * state is kept between calls.
 */
package com.pritefen.firebase

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.Analytics
import remoteconfig.FeatureFlags

class FirebaseModule(val reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNFirebaseModule"
    }

    @ReactMethod
    fun logEvent(eventName: String, params: ReadableMap) {
        // If the conversion yields a null bundle, the event is dropped without logging.
        val bundle: Bundle? = Arguments.toBundle(params)
        bundle?.also {
            Analytics.logEvent(eventName, it)
        }
    }

    @ReactMethod
    fun setUserProperty(params: ReadableMap) {
        params.run {
            val iterator = keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                // Every value is read with getString, so the map is expected to hold only string
                // or null values.
                Analytics.setUserProperty(key, getString(key))
            }
        }
    }

    @ReactMethod
    fun logCrashReport(errorMessage: String?) {
        // A null message is ignored. Other messages are appended to the Crashlytics log and are
        // not recorded as a crash on their own.
        errorMessage?.also {
            FirebaseCrashlytics.getInstance().apply { log(it) }
        }
    }

    @ReactMethod
    fun getAllRemoteConfigValues(promise: Promise) {
        promise.resolve(FeatureFlags.getAllValues())
    }
}
