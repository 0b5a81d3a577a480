package mobi.zennotix.android.pellatix.adw.utils;

import mobi.zennotix.android.common.utils.Logger;

/**
 * Reports a caught exception with a message; the crash-reporting kit sends nothing here, so it goes
 * to the log.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(final Throwable throwable, final String message) {
        Logger.error("CrashReporter", message, throwable);
    }

    public static void logException(final Throwable throwable, final String message) {
        report(throwable, message);
    }
}
