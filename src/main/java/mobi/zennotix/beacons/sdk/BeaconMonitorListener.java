package mobi.zennotix.beacons.sdk;

import java.util.List;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;

/**
 * Told by the campaign manager which beacons to start and stop monitoring.
 */
public interface BeaconMonitorListener {

    void monitorBeacons(List<Beacon> beacons);

    void unmonitorBeacons(List<Beacon> beacons);
}
