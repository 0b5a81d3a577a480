package mobi.zennotix.android.beacons.ibeaconscanner;

/**
 * Why beacon monitoring could not start.
 */
public enum Error {
    NO_BLUETOOTH_LE,
    BLUETOOTH_OFF,
    SCAN_FAILED
}
