package mobi.zennotix.beacons.sdk;

/**
 * Fixed values of the beacon platform.
 */
public final class BeaconConstants {

    /**
     * Beacons advertise this proximity UUID when their battery runs low; major and minor name the
     * beacon.
     */
    public static final String BATTERY_UUID = "0a3b7f1e-5c2d-4e8a-9b6f-2d4c8e1a7b35";

    private BeaconConstants() {
    }
}
