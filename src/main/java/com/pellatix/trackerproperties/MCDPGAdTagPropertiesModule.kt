/*
 * Exposes AdTagProperties to JavaScript over the React Native bridge, keeping no property state of
 * its own. Each @ReactMethod passes its arguments straight through: typed values per player under
 * a playerKey, session-wide values, cleanup of either scope, and reads. Object values are turned
 * from a ReadableMap into a HashMap first. Reads resolve their promise with the string form of the
 * result.
 */
package com.pellatix.trackerproperties

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import tracking.AdTagProperties

class MCDPGAdTagPropertiesModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * getName returns this value, and JavaScript looks the module up by that name.
     */
    val MODULE_NAME: String = "RNMCDPGAdTagProperties"

    override fun getName(): String = MODULE_NAME

    @ReactMethod
    fun addStringProperty(playerKey: String, key: String, value: String) {
        AdTagProperties.addStringProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addIntProperty(playerKey: String, key: String, value: Int) {
        AdTagProperties.addIntProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addBooleanProperty(playerKey: String, key: String, value: Boolean) {
        AdTagProperties.addBooleanProperty(playerKey, key, value)
    }

    @ReactMethod
    fun addFloatProperty(playerKey: String, key: String, value: Float) {
        AdTagProperties.addFloatProperty(playerKey, key, value)
    }

    /**
     * Nested bridge data is converted by toHashMap, so AdTagProperties receives plain Java maps
     * and lists rather than bridge types.
     */
    @ReactMethod
    fun addObjectProperty(playerKey: String, key: String, value: ReadableMap) {
        AdTagProperties.addObjectProperty(playerKey, key, value.toHashMap())
    }

    @ReactMethod
    fun addSessionStringProperty(key: String, value: String) {
        AdTagProperties.addSessionStringProperty(key, value)
    }

    @ReactMethod
    fun addSessionIntProperty(key: String, value: Int) {
        AdTagProperties.addSessionIntProperty(key, value)
    }

    @ReactMethod
    fun addSessionBooleanProperty(key: String, value: Boolean) {
        AdTagProperties.addSessionBooleanProperty(key, value)
    }

    @ReactMethod
    fun addSessionFloatProperty(key: String, value: Float) {
        AdTagProperties.addSessionFloatProperty(key, value)
    }

    @ReactMethod
    fun addSessionObjectProperty(key: String, value: ReadableMap) {
        AdTagProperties.addSessionObjectProperty(key, value.toHashMap())
    }

    /**
     * Clears only the properties stored under this playerKey; session properties are cleared
     * through cleanupSession.
     */
    @ReactMethod
    fun cleanup(playerKey: String) {
        AdTagProperties.cleanup(playerKey)
    }

    @ReactMethod
    fun cleanupSession() {
        AdTagProperties.cleanupSession()
    }

    @ReactMethod
    fun getProperties(playerKey: String, promise: Promise) {
        // JavaScript receives the toString() text of the result, not a structured object, so its
        // format is whatever that type's toString produces.
        promise.resolve(AdTagProperties.getProperties(playerKey).toString())
    }

    @ReactMethod
    fun getSessionProperties(promise: Promise) {
        promise.resolve(AdTagProperties.getSessionProperties().toString())
    }

}
