/*
 * Lets JavaScript send one tracking event: track converts the bridge map into an Android Bundle
 * and hands it to SnowplowTracker.
 */
package com.pellatix.trackerproperties

import android.os.Bundle

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import tracking.SnowplowTracker

class MCDPGSnowplowTrackerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "RNMCDPGSnowplowTrackerModule"

    @ReactMethod
    fun track(map: ReadableMap) {
        // Arguments.toBundle turns nested maps into nested Bundles, so the whole structure reaches
        // the tracker in one Bundle.
        val bundle: Bundle? = Arguments.toBundle(map)

        // Nothing is tracked when the map could not be converted to a bundle.
        if (bundle != null) {
            SnowplowTracker.track(bundle)
        }
    }
}
