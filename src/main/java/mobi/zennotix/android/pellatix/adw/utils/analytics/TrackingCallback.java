/*
 * Writes each event that Analytics passes on to the log; only the application context is kept, so
 * a long-lived instance does not hold an activity.
 */
package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

import mobi.zennotix.android.common.utils.Logger;

/**
 * Where Analytics hands its events: the app's tracking log.
 */
public class TrackingCallback {

    private final Context context;

    public TrackingCallback(final Context context) {
        this.context = context.getApplicationContext();
    }

    public void onEvent(final String appName, final String category, final String action, final String label) {
        // Category comments, action login and an empty label give "<appName>: comments / login /
        // ".
        Logger.log("Tracking", String.format("%s: %s / %s / %s", appName, category, action, label));
    }
}
