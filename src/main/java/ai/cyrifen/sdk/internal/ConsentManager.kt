package ai.cyrifen.sdk.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Tells whether the user consents to personalised advertising, from the IAB TCF v2 consent that the
 * app's consent tool stores in the default shared preferences: purposes 1 (store and access
 * information), 3 (create a personalised ads profile) and 4 (select personalised ads). Where the GDPR
 * does not apply, no consent is needed.
 */
object ConsentManager {
    fun interface ConsentCallback {
        fun onConsentChecked(consentForPersonalisedAdvertising: Boolean)
    }

    private val PURPOSES = intArrayOf(1, 3, 4)
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    @JvmStatic
    fun checkConsent(context: Context, callback: ConsentCallback) {
        val store = preferences ?: PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val gdprApplies = store.all["IABTCF_gdprApplies"]?.toString() == "1"
        val purposes = store.getString("IABTCF_PurposeConsents", "").orEmpty()
        callback.onConsentChecked(!gdprApplies || PURPOSES.all { purposes.getOrNull(it - 1) == '1' })
    }
}
