/*
 * Writes a fetched consent's storage pairs and a small cache record (validity, login state,
 * expiry) in one preferences edit, and reads that record back. The consent id is set and read on
 * its own, apart from saveConsent.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import com.google.gson.Gson
import java.util.Date

/**
 * Keeps the consent id and the fetched consent in the default shared preferences, where the TCF
 * keys are read by the ad libraries and the dpg-pg-backend- keys by [ConsentProviderImpl].
 */
internal class ConsentRepository(
    context: Context,
    private val metricsService: MetricsService
) {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Null until setConsentId has stored an id.
     */
    val consentId: String?
        get() = preferences.getString(CONSENT_ID, null)

    /**
     * apply updates the in-memory preferences at once, so a following consentId read sees the new
     * id even before the disk write ends.
     */
    fun setConsentId(consentId: String): String {
        preferences.edit().putString(CONSENT_ID, consentId).apply()
        return consentId
    }

    fun saveConsent(consent: ConsentForStorage, expirationDate: Date): ConsentCacheInfo {
        // A null map counts as empty, so nothing is copied. The login flag goes through toString:
        // true or "true" gives true, while a missing key gives "null" and so false.
        val storageData = consent.mobileStorageData.orEmpty()
        val isAuthenticated = storageData[IS_AUTHENTICATED].toString().toBoolean()
        try {
            val editor = preferences.edit()
            // Numbers are stored as Int, so 2.7 is saved as 2; lists, maps and other objects are
            // saved as their JSON text.
            storageData.forEach { (key, value) ->
                when (value) {
                    is String -> editor.putString(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Number -> editor.putInt(key, value.toInt())
                    else -> editor.putString(key, Gson().toJson(value))
                }
            }
            // The cache record joins the same editor, so one apply writes it together with the
            // pairs.
            editor.putBoolean(HAS_VALID_CONSENT, consent.hasValidConsent)
                .putBoolean(IS_AUTHENTICATED_CACHE, isAuthenticated)
                .putLong(EXPIRATION_DATE, expirationDate.time)
                .apply()
        } catch (e: Exception) {
            // An exception before apply leaves nothing written; it is only counted.
            metricsService.countError(ErrorMessage.FAILED_TO_WRITE_TO_CACHE_LOCAL_STORAGE, e)
        }
        // The returned info reflects what was meant to be stored, even when writing failed.
        return ConsentCacheInfo(consent.hasValidConsent, expirationDate, isAuthenticated)
    }

    fun fetchConsentCacheInfo(): ConsentCacheInfo? = try {
        // The expiry key marks a saved record; without it there is no cache to report.
        if (preferences.contains(EXPIRATION_DATE)) {
            ConsentCacheInfo(
                preferences.getBoolean(HAS_VALID_CONSENT, false),
                Date(preferences.getLong(EXPIRATION_DATE, 0)),
                preferences.getBoolean(IS_AUTHENTICATED_CACHE, false)
            )
        } else {
            null
        }
    } catch (e: Exception) {
        // A stored value of another type makes the getters throw; that read is counted and treated
        // as no cache.
        metricsService.countError(ErrorMessage.FAILED_TO_READ_CACHE, e)
        null
    }

    companion object {
        private const val CONSENT_ID = "dpg-pg-sdk-consent-id"
        private const val HAS_VALID_CONSENT = "dpg-pg-sdk-cache-has-valid-consent"
        private const val IS_AUTHENTICATED_CACHE = "dpg-pg-sdk-cache-is-authenticated"
        private const val EXPIRATION_DATE = "dpg-pg-sdk-cache-expiration-date"
        /**
         * Unlike the dpg-pg-sdk- keys above, this one is a backend key, read from the storage map
         * and not written by name.
         */
        private const val IS_AUTHENTICATED = "dpg-pg-backend-is-authenticated-consent"
    }
}
