package mobi.zennotix.android.beacons.ibeaconscanner.exceptions;

import java.security.InvalidParameterException;

/**
 * Thrown by Beacon.BeaconBuilder.build() when the major is not between 0 and 65535.
 */
public class InvalidMajorException extends InvalidParameterException {

    public InvalidMajorException() {
        super("The major is not between 0 and 65535");
    }
}
