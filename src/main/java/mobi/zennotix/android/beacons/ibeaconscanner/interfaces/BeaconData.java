package mobi.zennotix.android.beacons.ibeaconscanner.interfaces;

import java.util.UUID;

/**
 * The identity of an iBeacon: its proximity UUID, major and minor.
 */
public interface BeaconData {

    UUID getUuid();

    int getMajor();

    int getMinor();
}
