/*
 * Implements the tracking helper by sending page views and events to Analytics with the
 * application context; the two differ only in the action prefix.
 */
package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

/**
 * Page views and events through Analytics; a page view's action is prefixed "view".
 */
public class TrackingHelperImpl extends TrackingHelper {

    private final Context context;

    public TrackingHelperImpl(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void track(final String category, final String action, final String label) {
        // EventLogger.logScreen("home/photoalbum") arrives as category "home" and action
        // "home/photoalbum", and is sent as action "view/home/photoalbum".
        Analytics.track(context, category, "view/" + action, label);
    }

    @Override
    public void trackEvent(final String category, final String action, final String label) {
        Analytics.track(context, category, action, label);
    }
}
