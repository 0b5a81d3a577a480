package mobi.zennotix.beacons.sdk;

/**
 * Prepares the SDK in a process where the app did not configure it, such as a beacon service
 * restarted by the system: the configuration then exists with its defaults.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init() {
        ITPBeacon.getConfiguration();
    }
}
