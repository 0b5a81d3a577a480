package mobi.zennotix.android.pellatix.adw.utils.tracking;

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

    public static void trackEvent(final String category, final String action, final String label) {
        final mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper helper =
                mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper.instance;
        if (helper != null) helper.trackEvent(category, action, label);
    }
}
