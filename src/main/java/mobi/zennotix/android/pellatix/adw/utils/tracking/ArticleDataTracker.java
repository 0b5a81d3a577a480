package mobi.zennotix.android.pellatix.adw.utils.tracking;

import mobi.zennotix.android.pellatix.adw.application.AdwApplication;
import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;
import mobi.zennotix.android.pellatix.adw.utils.analytics.Analytics;

/**
 * Tracks which article a screen shows: an event of the request's category, named by its screen,
 * labelled with the article's headline.
 */
public final class ArticleDataTracker {

    private ArticleDataTracker() {
    }

    public static void track(final ArticleRequest request) {
        final String headline = request.article == null || request.article.headline == null ? "" : request.article.headline;
        Analytics.track(AdwApplication.getAppContext(), request.getCategory(), request.getScreenName(), headline);
    }
}
