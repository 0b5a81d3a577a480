/*
 * Forwards JavaScript timing calls to MeasurementTracker, keyed by a string tag.
 * startMeasurementByTag builds and starts a measurement, and addAttributeToMeasurement attaches
 * string key/value pairs. endMeasurementByTag or cancelMeasurementByTag then closes it.
 */
package com.pritefen.measurement

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import measurements.MeasurementBuilder
import measurements.MeasurementTracker

class MeasurementsModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "MeasurementsModule"

    @ReactMethod
    fun cancelMeasurementByTag(tag: String) {
        MeasurementTracker.cancelByTag(tag)
    }

    @ReactMethod
    fun endMeasurementByTag(tag: String) {
        MeasurementTracker.endByTag(tag)
    }

    @ReactMethod
    fun addAttributeToMeasurement(tag: String, key: String, value: String) {
        MeasurementTracker.addAttribute(tag, key, value)
    }

    @ReactMethod
    fun startMeasurementByTag(tag: String) {
        // The tag is the only input given to MeasurementBuilder, and later calls reach this
        // measurement only by that same tag.
        MeasurementTracker.start(MeasurementBuilder(tag).build())
    }
}
