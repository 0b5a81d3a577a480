package mobi.zennotix.android.pellatix.adw.utils.tracking;

import android.content.Context;

import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;

/**
 * Page views (track) and events (trackEvent) through the tracking helper that the application
 * set; nothing is tracked before that.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    public static void track(final String category, final String action, final String label) {
        final mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper helper =
                mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper.instance;
        if (helper != null) helper.track(category, action, label);
    }

    /**
     * A page view of the request's screen: its category, and its screen name as the action.
     */
    public static void track(final Context context, final ArticleRequest request) {
        track(request.getCategory(), request.getScreenName(), "");
    }

    public static void trackEvent(final String category, final String action, final String label) {
        final mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper helper =
                mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper.instance;
        if (helper != null) helper.trackEvent(category, action, label);
    }
}
