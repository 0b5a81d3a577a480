package mobi.zennotix.android.pellatix.adw.utils.analytics;

import android.content.Context;

import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

/**
 * The screens' events and page views, through the tracking helper.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(final String category, final String action, final String label) {
        TrackingHelper.trackEvent(category, action, label);
    }

    public static void log(final String category, final String action, final String label) {
        logEvent(category, action, label);
    }

    /**
     * A page view of the named screen; the name's first segment is its category ("home" for
     * "home/photoalbum").
     */
    public static void logScreen(final Context context, final String screenName) {
        final int slash = screenName.indexOf('/');
        TrackingHelper.track(slash < 0 ? screenName : screenName.substring(0, slash), screenName, "");
    }

    public static void log(final Context context, final ArticleRequest request) {
        TrackingHelper.track(context, request);
    }

    public static void logRequest(final Context context, final ArticleRequest request) {
        log(context, request);
    }
}
