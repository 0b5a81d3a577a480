package mobi.zennotix.android.beacons.ibeaconscanner;

import android.content.Context;

/**
 * The scanner's settings: b is the time in milliseconds without a sighting after which a beacon
 * counts as left, c the report delay of the Bluetooth LE scan in milliseconds, d the advertisement
 * parser. Made from its builder {@link ScannerSettings.Builder}.
 */
public class ScannerSettings {

    public final Context a;
    public final long b;
    public final long c;
    public final BeaconParser d;

    public ScannerSettings(final Builder builder, final byte unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
    }

    /**
     * The settings' builder; zero and null fields are unset.
     */
    public static final class Builder {

        public final Context a;
        public long b;
        public long c;
        public BeaconParser d;

        public Builder(final Context context, final byte unused) {
            this.a = context.getApplicationContext();
        }
    }
}
