/*
 * Answers in-house data consent questions from a set ConsentProvider's custom permissions first,
 * then from the stored UserProfileConsent, and denies when neither is set. Both setConsent and
 * setProvider notify every registered listener after storing their value, so listeners can re-read
 * hasConsent right away.
 */
package be.pellatix.advertising.inhousedata

import be.pellatix.advertising.userprofile.base.ConsentChangeListener
import be.pellatix.advertising.userprofile.base.ConsentManager
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.model.UserProfileConsent
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

class InHouseDataConsentManager : ConsentReader(), ConsentManager {
    private val consentChangeListeners: MutableList<ConsentChangeListener> = mutableListOf()
    override fun addListener(listener: ConsentChangeListener) {
        consentChangeListeners.add(listener)
    }

    private var consent: UserProfileConsent? = null
    private var consentProvider: ConsentProvider? = null

    /**
     * A non-null provider answer, even false, overrides the stored consent entirely.
     */
    override val hasConsent: Boolean
        get() = consentProvider?.hasCustomPermission("use-dmoi")
            ?: consent?.isDmoiAllowed() ?: false

    override fun isDeviceClassAllowed(): Boolean =
        consentProvider?.hasCustomPermission("share-ad-device-properties")
            ?: consent?.isDeviceClassAllowed() ?: false

    override fun setConsent(consent: UserProfileConsent) {
        this.consent = consent
        consentChangeListeners.forEach(ConsentChangeListener::onChange)
    }

    override fun setProvider(consentProvider: ConsentProvider) {
        this.consentProvider = consentProvider
        // Listeners run in registration order on the caller's thread.
        consentChangeListeners.forEach(ConsentChangeListener::onChange)
    }
}
