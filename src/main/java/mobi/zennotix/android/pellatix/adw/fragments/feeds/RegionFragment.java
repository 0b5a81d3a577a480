package mobi.zennotix.android.pellatix.adw.fragments.feeds;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;

/**
 * The feed of the region that the reader chose in the region selector ("sections/{region id}");
 * before one is chosen it has nothing to show.
 */
public class RegionFragment extends SectionFragment {

    public static RegionFragment newInstance() {
        return withArguments(new RegionFragment(), null, ScreenType.FEED_REGION);
    }

    @Override
    protected String getEndpoint(final Context context) {
        return AppPreferences.getRegionId(context);
    }

    @Override
    public Observable<NewsFeed> createRequest(final Context context) {
        if (TextUtils.isEmpty(getEndpoint(context))) {
            return Observable.just(null);
        }
        return super.createRequest(context);
    }
}
