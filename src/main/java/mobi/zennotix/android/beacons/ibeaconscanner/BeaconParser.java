package mobi.zennotix.android.beacons.ibeaconscanner;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Reads an iBeacon advertisement: the manufacturer data of company 0x004C, starting with type 0x02
 * and length 0x15, then the 16-byte proximity UUID, the big-endian major and minor, and the
 * measured power. The scanner's default parser.
 */
public class BeaconParser {

    public static final int MANUFACTURER_ID = 0x004C;

    /**
     * The beacon advertised by the manufacturer data, or null when it is no valid iBeacon frame.
     */
    public Beacon parse(final byte[] manufacturerData) {
        if (manufacturerData == null || manufacturerData.length < 23
                || manufacturerData[0] != 0x02 || manufacturerData[1] != 0x15) {
            return null;
        }
        final ByteBuffer buffer = ByteBuffer.wrap(manufacturerData, 2, 20);
        final UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        final Beacon.BeaconBuilder builder = Beacon.builder().setUuid(uuid.toString());
        builder.major = buffer.getShort() & 0xFFFF;
        builder.minor = buffer.getShort() & 0xFFFF;
        return builder.build();
    }
}
