package be.pellatix.advertising.altetra

import android.content.Context
import be.pellatix.advertising.userprofile.base.ConsentChangeListener
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.IdManager
import be.pellatix.advertising.userprofile.base.model.UserProfileIdType
import io.piano.android.altetra.AltetraSdk

class AltetraIdManager(
    private val altetraSdk: AltetraSdk,
    private val consentReader: ConsentReader
) : IdManager, ConsentChangeListener {

    /**
     * Without consent no Altetra id is exposed and the map is empty.
     */
    override fun getUserIds(): Map<String, String> = if (consentReader.hasConsent) {
        mapOf(UserProfileIdType.ALTETRA.toString() to altetraSdk.userId)
    } else {
        mapOf()
    }

    /**
     * No-op: external ids are not forwarded to Altetra.
     */
    override fun setExternalUserIds(externalUserIds: Map<String, String>, context: Context) = Unit

    /**
     * Every Altetra consent flag mirrors hasConsent, which is read again on each change.
     */
    override fun onChange() {
        altetraSdk.configuration.consentSettings.apply {
            consentRequired(consentReader.hasConsent)
            pvAllowed(consentReader.hasConsent)
            segmentAllowed(consentReader.hasConsent)
            adAllowed(consentReader.hasConsent)
            recsAllowed(consentReader.hasConsent)
        }
    }
}
