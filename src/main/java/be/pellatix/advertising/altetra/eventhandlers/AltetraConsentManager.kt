/*
 * Answers Altetra consent questions from a set ConsentProvider's custom permissions first, then
 * from the stored UserProfileConsent, and denies when neither is set. setConsent stores the
 * consent and notifies every registered listener, while setProvider only swaps the provider and
 * notifies no one.
 */
package be.pellatix.advertising.altetra.eventhandlers

import be.pellatix.advertising.userprofile.base.ConsentChangeListener
import be.pellatix.advertising.userprofile.base.ConsentManager
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.model.UserProfileConsent
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider

class AltetraConsentManager : ConsentReader(), ConsentManager {
    private val consentChangeListeners: MutableList<ConsentChangeListener> = mutableListOf()
    override fun addListener(listener: ConsentChangeListener) {
        consentChangeListeners.add(listener)
    }

    private var consent: UserProfileConsent? = null
    private var consentProvider: ConsentProvider? = null

    /**
     * Any non-null answer from the provider, even false, wins, and the stored consent is consulted
     * only when no provider is set.
     */
    override val hasConsent: Boolean
        get() = consentProvider?.hasCustomPermission("share-ad-targeting-params")
            ?: consent?.isAltetraAllowed() ?: false

    override fun isDeviceClassAllowed(): Boolean =
        consentProvider?.hasCustomPermission("share-ad-device-properties")
            ?: consent?.isDeviceClassAllowed() ?: false

    override fun setConsent(consent: UserProfileConsent) {
        this.consent = consent
        consentChangeListeners.forEach(ConsentChangeListener::onChange)
    }

    override fun setProvider(consentProvider: ConsentProvider) {
        this.consentProvider = consentProvider
    }
}
