/*
 * Gates every logcat write on one static flag that starts false and that init() sets to true; each
 * level method checks the flag itself, and debug and info only pass on to d and log.
 */
package mobi.zennotix.android.common.utils;

import android.util.Log;

/**
 * The apps' logging to logcat. init() starts it; before that, nothing is written.
 */
public final class Logger {

    /**
     * False until init(); nothing here sets it back, so logging stays on for the life of the
     * process once started.
     */
    private static boolean enabled;

    private Logger() {
    }

    public static void init() {
        enabled = true;
    }

    public static void d(final String tag, final String message) {
        // String.valueOf writes a null message as the text null.
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void debug(final String tag, final String message) {
        d(tag, message);
    }

    public static void log(final String tag, final String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void info(final String tag, final String message) {
        log(tag, message);
    }

    public static void warn(final String tag, final String message) {
        if (enabled) Log.w(tag, String.valueOf(message));
    }

    public static void error(final String tag, final String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }

    public static void error(final String tag, final String message, final Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(message), throwable);
    }
}
