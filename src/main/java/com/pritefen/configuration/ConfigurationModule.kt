/*
 * Exposes the app configuration to React Native JavaScript under the name ConfigurationModule by
 * resolving a promise with it.
 */
package com.pritefen.configuration

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import config.AppConfigRepository

class ConfigurationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getAppConfiguration(promise: Promise) {
        // The calling thread blocks until the repository emits its first value. Any exception is
        // swallowed, so the promise resolves with null and is never rejected.
        val configuration = try {
            AppConfigRepository().fetchConfiguration()
                .blockingFirst()
        } catch (e: Exception) {
            null
        }
        promise.resolve(configuration)
    }

    override fun getName(): String {
        return "ConfigurationModule"
    }
}
