/*
 * Holds the user's consent and an optional consent provider, and decides from them whether
 * device-class data may be shared. Every consent or provider change is passed on to each child
 * consent manager and then starts a segment fetch. Listeners are not kept.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.ConsentChangeListener
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileConsent
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

class ConsentManager(
    private val userSegmentsManager: UserSegmentsManager,
    private val logger: Logger = Logger
) : ConsentReader(), be.pellatix.advertising.userprofile.base.ConsentManager {

    private var consentProvider: ConsentProvider? = null

    private var consent: UserProfileConsent? = null

    var consentManagers: List<be.pellatix.advertising.userprofile.base.ConsentManager> = emptyList()

    override fun isDeviceClassAllowed(): Boolean {
        // A set provider's custom permission decides first. The stored consent is consulted only
        // when no provider is set, and the result is false when neither exists.
        return consentProvider?.hasCustomPermission("share-ad-device-properties") ?: consent?.isDeviceClassAllowed() ?: false
    }

    override fun setConsent(consent: UserProfileConsent) {
        this.consent = consent
        // The cache is cleared before segments() runs so that it does not return segments computed
        // under the previous consent.
        userSegmentsManager.resetCache()
        consentManagers.forEach { it.setConsent(consent) }
        userSegmentsManager.segments()
        logger.d("Consent stored in shared preferences")
    }

    override fun setProvider(consentProvider: ConsentProvider) {
        this.consentProvider = consentProvider
        consentManagers.forEach { it.setProvider(consentProvider) }
        userSegmentsManager.segments()
    }

    override fun addListener(listener: ConsentChangeListener) {
        // no-op
    }
}
