package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

/**
 * The visit tracker, bound to the application's context.
 */
public class VisitTrackerImpl extends VisitTracker {

    final Context context;

    public VisitTrackerImpl(final Context context) {
        this.context = context.getApplicationContext();
    }
}
