package mobi.zennotix.android.beacons.ibeaconscanner.exceptions;

import java.security.InvalidParameterException;

/**
 * Thrown by Beacon.BeaconBuilder.build() when the beacon has no UUID.
 */
public class MissingUuidException extends InvalidParameterException {

    public MissingUuidException() {
        super("The beacon has no UUID");
    }
}
