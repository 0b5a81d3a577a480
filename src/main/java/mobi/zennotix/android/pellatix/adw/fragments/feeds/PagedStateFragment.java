package mobi.zennotix.android.pellatix.adw.fragments.feeds;

import mobi.zennotix.android.pellatix.adw.fragments.AbstractRefreshFragment;
import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;

/**
 * A feed shown as a page of the main screen's pager: it knows whether its data has arrived, and
 * tracks its page view as its screen type.
 */
public abstract class PagedStateFragment<T> extends AbstractRefreshFragment<T> {

    /** Whether data arrived since the last load began. */
    public boolean dataLoaded;

    public abstract boolean hasData();

    public ArticleRequest getTrackingInfo() {
        final ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder();
        builder.screenType = getScreenType();
        return builder.build();
    }

    @Override
    public void onDataReceived(T data) {
        if (data != null) {
            dataLoaded = true;
        }
        super.onDataReceived(data);
    }

    /**
     * A pull to refresh fetches the feed anew: until it arrives, no data counts as loaded.
     */
    @Override
    public void fetchData() {
        dataLoaded = false;
    }
}
