/*
 * Reports the comments library's login and comment submission to Analytics with an empty label,
 * using the application context; both are dropped until Analytics.init has set a callback.
 */
package mobi.zennotix.android.pellatix.adw.utils.analytics;

import mobi.zennotix.android.pellatix.adw.application.AdwApplication;
import mobi.zennotix.pellatix.gmp.GmpConfig;

/**
 * The login and comments library's events, tracked under "comments".
 */
public class GmpTracker implements GmpConfig.Analytics {

    @Override
    public void trackSiteLogin() {
        Analytics.track(AdwApplication.getAppContext(), "comments", "login");
    }

    @Override
    public void trackCommentSubmitted() {
        Analytics.track(AdwApplication.getAppContext(), "comments", "comment submitted");
    }
}
