package mobi.zennotix.android.beacons.ibeaconscanner.exceptions;

import java.security.InvalidParameterException;

/**
 * Thrown by Beacon.BeaconBuilder.build() when the minor is not between 0 and 65535.
 */
public class InvalidMinorException extends InvalidParameterException {

    public InvalidMinorException() {
        super("The minor is not between 0 and 65535");
    }
}
