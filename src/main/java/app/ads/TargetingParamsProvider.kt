/*
 * Contract for producing targeting parameters from context, consent, static params, device
 * mappings and user IDs.
 */
package app.ads

import android.content.Context
import consent.AdConsentSettings

interface TargetingParamsProvider {
    fun buildParams(
        context: Context,
        consentsManager: AdConsentSettings,
        targetingParams: Map<String, String>,
        deviceTargetingMappings: Map<String, String>,
        userIds: Map<String, String>,
    ): Map<String, String>
}
