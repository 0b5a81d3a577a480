package be.garnolin.privacy.privacygatesdk

import java.util.UUID

/**
 * Helper class that manages the consent id.
 * Falls back on a legacy consent id when no consent id is stored yet.
 * For this reason we also validate with regex.
 */
internal open class ConsentIdResolver(
    private val consentRepository: ConsentRepository,
    legacyConsentId: String?
) {
    /**
     * Resolved once at construction, so later repository changes are not reflected here.
     */
    val consentId = initialiseConsentId(legacyConsentId)

    /**
     * Initialise the consent id in the repository if needed.
     * Will prioritise the following values (first valid, non-empty value from evaluation will be used):
     * 1. Current consent id (if exists)
     * 2. Legacy consent id passed via configuration setting
     * 3. New UUID
     */
    private fun initialiseConsentId(legacyConsentId: String?): String {
        // If we have no correct consent id yet in the repository
        return if (consentRepository.consentId.isNullOrBlank()) {
            // The legacy id is taken only if it is non-blank, matches the regex and has at most
            // 100 characters; otherwise a random UUID is used.
            if (isValidConsent(legacyConsentId)) {
                consentRepository.setConsentId(legacyConsentId!!)
            } else {
                // setConsentId's return value becomes consentId.
                consentRepository.setConsentId(UUID.randomUUID().toString())
            }
        } else {
            consentRepository.consentId!!
        }
    }

    private fun isValidConsent(legacyConsentId: String?): Boolean {
        // The blank check runs first, which also keeps the !! on the legacy id from throwing.
        return !legacyConsentId.isNullOrBlank() && validConsentIdRegex.matches(legacyConsentId) && legacyConsentId.length <= 100
    }

    companion object {
        // Only alphanumeric characters, underscores and dashes are allowed
        val validConsentIdRegex = "^[a-zA-Z\\d-_]*$".toRegex()
    }
}
