package mobi.zennotix.beacons.sdk.util;

/**
 * The SDK's logging: userLog for messages meant for the integrating developer, the rest for
 * debugging.
 */
public final class Log {

    private Log() {
    }

    public static void userLog(final String tag, final String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void v(final String tag, final String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void d(final String tag, final String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(final String tag, final String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(final String tag, final String message, final Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}
