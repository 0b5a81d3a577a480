/*
 * Reads consent values from the app's default SharedPreferences on each property access, and takes
 * the consent id from ConsentIdResolver. Missing strings become empty, and purpose and permission
 * checks are substring matches on the stored strings.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Default implementation of the Consent interface which reads the different consent
 * values from the SharedPreferences.
 */
internal class ConsentProviderImpl(context: Context, private val consentIdResolver: ConsentIdResolver) : Consent {

    private val preferenceManager: SharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(context)

    override val consentId: String
        get() = consentIdResolver.consentId

    override val dpgAdvertisingConsentString: String
        get() = preferenceManager.getString("dpg-pg-backend-dpg-advertising-consent-string", "") ?: ""

    override val dpgConsentString: String
        get() = preferenceManager.getString("dpg-pg-backend-dpg-consent-string", "") ?: ""

    override val tcString: String
        get() = preferenceManager.getString("dpg-pg-backend-tc-string", "") ?: ""

    override fun getTrackingConsents(): Map<String, Boolean> {
            // A missing tracking-consents entry decodes as an empty JSON object. A stored value
            // that is not a JSON object of booleans yields an empty map instead of throwing.
            val storedConsents = preferenceManager.getString("dpg-pg-backend-tracking-consents", "{}") ?: ""
            return try {
                Json.Default.decodeFromString(
                    MapSerializer(String.serializer(), Boolean.serializer()),
                    storedConsents
                )
            } catch (e: Exception) {
                HashMap()
            }
        }

    override fun hasCustomPermission(permission: String): Boolean {
        val customConsent = preferenceManager.getString("dpg-pg-backend-custom-permissions", "") ?: ""
        // A missing entry becomes an empty string, so no non-empty permission matches.
        return customConsent.contains(permission)
    }

    override fun isCustomPurposeAllowed(purpose: String): Boolean {
        // Example: a stored value of functional|analytics contains analytics, so that check
        // returns true.
        return dpgConsentString.contains(purpose)
    }
}
