/*
 * Stores and reads one consent flag in the SharedPreferences it is given.
 */
package app.privacy

import android.content.SharedPreferences

open class ConsentPreferences(open val sharedPreferences: SharedPreferences) {

    open fun setConsentGiven(consentGiven: Boolean) = with(sharedPreferences.edit()) {
        putBoolean(CONSENT_GIVEN_KEY, consentGiven)
        apply()
    }

    /**
     * Returns false until setConsentGiven has stored a value.
     */
    open fun isConsentGiven() = sharedPreferences.getBoolean(CONSENT_GIVEN_KEY, false)

    companion object {

        private const val CONSENT_GIVEN_KEY = "CRTO_ConsentGiven"
    }
}
