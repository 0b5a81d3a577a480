/*
 * Keeps the backoff as a single epoch-seconds timestamp in private preferences. A missing value
 * reads as 0 and means no backoff is active.
 */
package net.pellatix.pipoidcsdk.service

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores, checks and resets an SSO backoff date that enforces a 30 day cool down period.
 */
class SsoBackoffManager(context: Context) {
    private val garnoLinAccountPreferenceFileName = "garnoLinAccount"
    private val ssoBackoffPreferenceKey = "ssoBackoffDate"
    private val thirtyDays = 30 * 24 * 60 * 60 // 30 days in seconds

    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        garnoLinAccountPreferenceFileName, Context.MODE_PRIVATE
    )

    /**
     * SSO is allowed only once currentTime is strictly past the stored date, and currentTime must
     * be in seconds. Setting the backoff at 1000 stores 1000 + 2592000 = 2593000, so 2593000 is
     * still refused and 2593001 is allowed.
     */
    fun isSsoAllowed(currentTime: Long = System.currentTimeMillis() / 1000): Boolean {
        val ssoBackoffDate = sharedPref.getLong(ssoBackoffPreferenceKey, 0)
        if (ssoBackoffDate == 0L) {
            return true
        }
        return currentTime > ssoBackoffDate
    }

    fun resetSsoBackoff() {
        sharedPref.edit().remove(ssoBackoffPreferenceKey).apply()
    }

    fun setSsoBackoff() {
        sharedPref.edit().putLong(ssoBackoffPreferenceKey, System.currentTimeMillis() / 1000 + thirtyDays).apply()
    }

}
