package nl.garnolin.mcdpg.amalia.ads

import consent.ConsentManager
import nl.garnolin.mcdpg.amalia.core.core.cache.AmaliaConfigManager

object TCFChecker {
    /**
     * Returns the IAB Purpose X Consent by reflectively calling isIABPurposeXConsentGiven on the consent manager.
     *
     * @param purpose The purpose to check for
     * @return **true** if IAB Purpose X has consent, **false** if purpose X does not have consent or null if unavailable
     */
    fun getIABPurposeConsent(purpose: String): Boolean? {
        return try {
            // For purpose "1" this looks up isIABPurpose1ConsentGiven, a public method taking no
            // arguments.
            val functionName = "isIABPurpose${purpose}ConsentGiven"
            val consentManager = ConsentManager.instance
            val method = consentManager::class.java.getMethod(functionName)
            when (val value = method.invoke(consentManager)) {
                is Boolean -> value
                else -> null
            }
        } catch (e: Exception) {
            // A missing method, a failed invocation or any other error yields null, which
            // isSufficientConsentGiven does not count as a refusal.
            null
        }
    }

    /**
     * A missing CMP version counts as version 0.
     * @return **true** if the CMP version is 2
     */
    fun isCmpVersion2(): Boolean {
        return ConsentManager.instance.cmpVersion()?.toInt() == 2
    }

    /**
     * Checks sufficient consent within the TCF cookie.
     * When the CMP version is 2, we check the IAB purpose consents for all purposes specified by [AmaliaConfigManager.getConfig()] adTagRequiredPurposes.
     * Otherwise true is returned.
     *
     * @return **false** if any of the adTagRequiredPurposes explicitly does not have consent, else **true**.
     */
    fun isSufficientConsentGiven(): Boolean {
        if (!isCmpVersion2()) return true
        return AmaliaConfigManager.getConfig().adTagRequiredPurposes.all {
            // Only an explicit false fails the check; null passes, and an empty purpose list gives
            // true.
            getIABPurposeConsent(it) != false
        }
    }
}
