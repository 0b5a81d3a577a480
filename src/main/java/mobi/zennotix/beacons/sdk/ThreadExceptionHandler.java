package mobi.zennotix.beacons.sdk;

import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Logs an exception that ends the beacon service's worker thread, so it does not take the app's
 * process down.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Harald-" + ThreadExceptionHandler.class.getSimpleName();

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        Log.e(TAG, "Uncaught exception on " + thread.getName() + ": " + throwable.getMessage(), throwable);
    }
}
