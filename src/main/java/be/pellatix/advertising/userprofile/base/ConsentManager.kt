package be.pellatix.advertising.userprofile.base

import be.pellatix.advertising.userprofile.base.model.UserProfileConsent
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

/**
 * Holds a service's consent, given as a consent model or read from a consent provider.
 */
interface ConsentManager {
    fun setConsent(consent: UserProfileConsent)

    fun setProvider(consentProvider: ConsentProvider)

    fun addListener(listener: ConsentChangeListener)
}
