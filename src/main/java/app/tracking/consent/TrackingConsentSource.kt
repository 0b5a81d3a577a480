package app.tracking.consent

/**
 * Provides access to user consent preferences for different tracking categories.
 */
interface TrackingConsentSource {
    /**
     * Returns a map containing the user's consent preferences for various tracking categories.
     *
     * @return A map of consent types and their states:
     *  - `"advertising1"` to `"advertising10"`: Boolean, whether specific advertising categories are allowed.
     *  - `"analytics"`: Boolean, whether analytics tracking is allowed.
     *  - `"marketing"`: Boolean, whether marketing tracking is allowed.
     *  - `"personalisation"`: Boolean, whether personalization features are allowed.
     *  - `"socialMedia"`: Boolean, whether social media-related tracking is allowed.
     *  - `"targetedAdvertising"`: Boolean, whether targeted advertising is allowed.
     *  - `"functional"`: Boolean, whether functional tracking is allowed.
     *  - `"deviceLocation"`: Boolean, whether location-based tracking is allowed.
     *  - `"nonPersonalisedAds"`: Boolean, whether non-personalized advertising is allowed.
     */
    fun getTrackingConsents(): Map<String, Boolean>

    /**
     * Checks whether the user has granted permission for custom tracking.
     *
     * This method determines if the user has consented to allow custom tracking
     * by evaluating specific permissions related to various tracking and advertising preferences.
     *
     * @return `true` if the user has granted all necessary permissions for custom tracking,
     *         `false` otherwise.
     */
    fun hasCustomPermission(): Boolean
}
