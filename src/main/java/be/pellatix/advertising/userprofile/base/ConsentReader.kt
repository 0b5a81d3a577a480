package be.pellatix.advertising.userprofile.base

/**
 * Answers what the stored consent allows a user-profile service to do.
 */
abstract class ConsentReader {
    /**
     * Whether the service may run at all; a manager that serves several services doesn't say.
     */
    open val hasConsent: Boolean = false

    abstract fun isDeviceClassAllowed(): Boolean
}
