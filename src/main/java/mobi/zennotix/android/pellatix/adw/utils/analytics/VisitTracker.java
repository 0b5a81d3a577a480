package mobi.zennotix.android.pellatix.adw.utils.analytics;

/**
 * The visit tracker that the application sets.
 */
public abstract class VisitTracker {

    public static VisitTracker instance;
}
