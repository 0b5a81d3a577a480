package mobi.zennotix.beacons.sdk;

/**
 * The strategy used for background fetching
 */
public enum BackgroundFetchStrategy {
    /**
     * Passed to ITPBeacon.enableBackgroundFetch; a null strategy leaves the stored strategy
     * unchanged.
     */
    LOW_IMPACT,

    MEDIUM_IMPACT,

    HIGH_IMPACT
}
