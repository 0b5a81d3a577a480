package be.pellatix.advertising.userprofile.base.model

/**
 * Consent given per user-profile use, for apps that don't use a consent provider.
 */
data class UserProfileConsent(
    val altetraAllowed: Boolean = false,
    val dmoiAllowed: Boolean = false,
    val deviceClassAllowed: Boolean = false
) {
    fun isAltetraAllowed(): Boolean = altetraAllowed

    fun isDmoiAllowed(): Boolean = dmoiAllowed

    fun isDeviceClassAllowed(): Boolean = deviceClassAllowed
}
