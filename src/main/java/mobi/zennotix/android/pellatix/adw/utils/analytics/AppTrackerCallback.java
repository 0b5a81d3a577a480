package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

/**
 * The app tracker's callback, bound to the application's context.
 */
public class AppTrackerCallback {

    final Context context;

    public AppTrackerCallback(final Context context) {
        this.context = context.getApplicationContext();
    }
}
