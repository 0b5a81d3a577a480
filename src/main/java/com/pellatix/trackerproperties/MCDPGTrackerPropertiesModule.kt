/*
 * Exposes TrackerProperties to JavaScript over the React Native bridge as pass-through
 * @ReactMethod calls, keeping no property state of its own. Values are stored either per player
 * under a playerKey or for the whole session. Each player can also carry an event label, and
 * either scope can be cleared. getProperties reads one player's properties back as a string
 * through a promise.
 */
package com.pellatix.trackerproperties

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import tracking.TrackerProperties

class MCDPGTrackerPropertiesModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * getName returns this value, and JavaScript looks the module up by that name.
     */
    val MODULE_NAME: String = "RNMCDPGTrackerProperties"

    override fun getName(): String = MODULE_NAME

    @ReactMethod
    fun addStringProperty(playerKey: String, key: String, value: String) {
        TrackerProperties.addStringProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addIntProperty(playerKey: String, key: String, value: Int) {
        TrackerProperties.addIntProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addBooleanProperty(playerKey: String, key: String, value: Boolean) {
        TrackerProperties.addBooleanProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addFloatProperty(playerKey: String, key: String, value: Float) {
        TrackerProperties.addFloatProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addSessionStringProperty(key: String, value: String) {
        TrackerProperties.addSessionStringProperty(key, value)
    }

    @ReactMethod
    fun addSessionIntProperty(key: String, value: Int) {
        TrackerProperties.addSessionIntProperty(key, value)
    }

    @ReactMethod
    fun addSessionBooleanProperty(key: String, value: Boolean) {
        TrackerProperties.addSessionBooleanProperty(key, value)
    }

    @ReactMethod
    fun addSessionFloatProperty(key: String, value: Float) {
        TrackerProperties.addSessionFloatProperty(key, value)
    }

    /**
     * The label is stored per playerKey, just like the typed per-player properties.
     */
    @ReactMethod
    fun setEventLabel(playerKey: String, label: String) {
        TrackerProperties.setEventLabel(playerKey, label)
    }

    /**
     * Only this player's properties are cleared; session values stay until cleanupSession runs.
     */
    @ReactMethod
    fun cleanup(playerKey: String) {
        TrackerProperties.cleanup(playerKey)
    }

    @ReactMethod
    fun cleanupSession() {
        TrackerProperties.cleanupSession()
    }

    @ReactMethod
    fun getProperties(playerKey: String, promise: Promise) {
        // JavaScript receives the toString() text of the result, so callers must parse that text
        // form rather than get a map.
        promise.resolve(TrackerProperties.getProperties(playerKey).toString())
    }

}
