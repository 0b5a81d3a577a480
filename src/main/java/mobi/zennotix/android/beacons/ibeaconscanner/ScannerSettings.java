package mobi.zennotix.android.beacons.ibeaconscanner;

import android.content.Context;

/**
 * The scanner's settings: exitTimeout is the time in milliseconds without a sighting after which
 * a beacon counts as left, reportDelay the report delay of the Bluetooth LE scan in milliseconds,
 * parser the advertisement parser. Made from its builder {@link ScannerSettings.Builder}.
 */
public class ScannerSettings {

    public final Context context;
    public final long exitTimeout;
    public final long reportDelay;
    public final BeaconParser parser;

    public ScannerSettings(final Builder builder, final byte unused) {
        this.context = builder.context;
        this.exitTimeout = builder.exitTimeout;
        this.reportDelay = builder.reportDelay;
        this.parser = builder.parser;
    }

    /**
     * The settings' builder; zero and null fields are unset.
     */
    public static final class Builder {

        public final Context context;
        public long exitTimeout;
        public long reportDelay;
        public BeaconParser parser;

        public Builder(final Context context, final byte unused) {
            this.context = context.getApplicationContext();
        }
    }
}
