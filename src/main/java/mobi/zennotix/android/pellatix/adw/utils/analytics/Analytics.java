/*
 * Forwards tracking events, tagged with the app name from init, to one static callback; calls
 * before init, or after init with a null callback, are dropped without error.
 */
package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

/**
 * The app's event tracking: init() names the app and its callback; before that, track() drops
 * events.
 */
public final class Analytics {

    private static String appName;
    private static TrackingCallback callback;

    private Analytics() {
    }

    public static void init(final String appName, final TrackingCallback callback) {
        Analytics.appName = appName;
        Analytics.callback = callback;
    }

    public static void track(final Context context, final String category, final String action) {
        // Sends an empty label, not null, when none is given.
        track(context, category, action, "");
    }

    public static void track(final Context context, final String category, final String action, final String label) {
        if (callback != null) {
            callback.onEvent(appName, category, action, label);
        }
    }
}
