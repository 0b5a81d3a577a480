package mobi.zennotix.android.pellatix.adw.utils.analytics;

/**
 * The app tracker's settings, set by the application: its callback and app name.
 */
public final class AppTracker {

    public static AppTrackerCallback callback;
    public static String appName;

    private AppTracker() {
    }
}
