package mobi.zennotix.android.pellatix.adw.utils.analytics;

/**
 * Tracks page views and events; the application sets the instance.
 */
public abstract class TrackingHelper {

    public static TrackingHelper instance;

    public abstract void track(String category, String action, String label);

    public abstract void trackEvent(String category, String action, String label);
}
