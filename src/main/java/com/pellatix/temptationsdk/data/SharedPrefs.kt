/*
 * Reads and writes the library's values in one private SharedPreferences file, one key per value.
 * Writes go through apply, so they are saved asynchronously; dates are kept as epoch milliseconds
 * and read back as null until first set.
 */
package com.pellatix.temptationsdk.data

import android.app.Application
import android.content.Context
import java.util.Date

/**
 * The library's stored values: tracking id, device density, app activation and update dates and
 * the last seen app version.
 */
internal class SharedPrefs(context: Application) {

    /**
     * All getters and setters share this file; MODE_PRIVATE keeps it readable only by this app.
     */
    private val prefs = context.getSharedPreferences("temptation_sdk", Context.MODE_PRIVATE)

    fun getTrackingId(): String? = prefs.getString(TRACKING_ID, null)

    fun setTrackingId(trackingId: String) = prefs.edit().putString(TRACKING_ID, trackingId).apply()

    fun getDeviceDensity(): String? = prefs.getString(DEVICE_DENSITY, null)

    /**
     * Storing null for the density removes the key, so getDeviceDensity returns null again.
     */
    fun setDeviceDensity(density: String?) = prefs.edit().putString(DEVICE_DENSITY, density).apply()

    fun getAppActivationDate(): Date? = getDate(APP_ACTIVATION_DATE)

    fun setAppActivationDate(date: Date) = prefs.edit().putLong(APP_ACTIVATION_DATE, date.time).apply()

    fun getAppUpdateDate(): Date? = getDate(APP_UPDATE_DATE)

    fun setAppUpdateDate(date: Date) = prefs.edit().putLong(APP_UPDATE_DATE, date.time).apply()

    fun getAppLastVersion(): String? = prefs.getString(APP_LAST_VERSION, null)

    fun setAppLastVersion(version: String) = prefs.edit().putString(APP_LAST_VERSION, version).apply()

    /**
     * contains is checked first so an unset date gives null rather than Date(0).
     */
    private fun getDate(key: String): Date? = if (prefs.contains(key)) Date(prefs.getLong(key, 0)) else null

    companion object {
        private const val TRACKING_ID = "tracking_id"
        private const val DEVICE_DENSITY = "device_density"
        private const val APP_ACTIVATION_DATE = "app_activation_date"
        private const val APP_UPDATE_DATE = "app_update_date"
        private const val APP_LAST_VERSION = "app_last_version"
    }
}
