package consents

import be.pellatix.advertising.userprofile.base.model.UserProfileConsent

/**
 * Reads the user-profile consents that React Native hands over; a missing key is no consent.
 */
object ConsentsBuilder {
    fun build(consents: HashMap<String, Any?>) = UserProfileConsent(
        altetraAllowed = consents["altetra"] == true,
        dmoiAllowed = consents["dmoi"] == true,
        deviceClassAllowed = consents["deviceClass"] == true
    )
}
