package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.Context;
import android.os.Bundle;

import rx.Observable;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.fragments.feeds.PagedStateFragment;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;

/**
 * One section's feed ("sections/{endpoint}") as a page of the main screen.
 */
public class SectionFragment extends PagedStateFragment<NewsFeed> {

    private static final String ARG_ENDPOINT = "endpoint";
    private static final String ARG_SCREEN_TYPE = "screenType";

    public NewsFeed feed;

    public static SectionFragment newInstance(final String endpoint, final ScreenType screenType) {
        return withArguments(new SectionFragment(), endpoint, screenType);
    }

    protected static <F extends SectionFragment> F withArguments(final F fragment, final String endpoint, final ScreenType screenType) {
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_ENDPOINT, endpoint);
        arguments.putSerializable(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(arguments);
        return fragment;
    }

    protected String getEndpoint(final Context context) {
        return getArguments().getString(ARG_ENDPOINT);
    }

    @Override
    public ScreenType getScreenType() {
        return (ScreenType) getArguments().getSerializable(ARG_SCREEN_TYPE);
    }

    @Override
    public Observable<NewsFeed> createRequest(final Context context) {
        return ApiClient.getInstance(context).service.feed(getEndpoint(context))
                .compose(new RxTransformers.SchedulerTransformer<NewsFeed>());
    }

    @Override
    public void bindData(final NewsFeed data) {
        this.feed = data;
    }

    @Override
    public boolean hasData() {
        return feed != null && feed.items != null && !feed.items.isEmpty();
    }
}
