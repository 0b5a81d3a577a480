/*
 * Shows one section's feed as a list, opens articles from it, and polls live teasers for whoever
 * subscribes. The endpoint and screen type come from the arguments written by withArguments;
 * createRequest fetches the feed and bindData keeps it and hands it to NewsFeedAdapter. The
 * adapter calls back through ActionListener for taps and through TeaserSubscriptionHost to
 * subscribe, after which every tick fetches teasers and pushes them into the adapter before the
 * observer sees them. All teaser polls are dropped when the view is destroyed.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.adapters.NewsFeedAdapter;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.fragments.base.TeaserSubscriptionHost;
import mobi.zennotix.android.pellatix.adw.fragments.feeds.PagedStateFragment;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;
import mobi.zennotix.android.pellatix.adw.utils.ArticleOpener;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * One section's feed ("sections/{endpoint}") as a page of the main screen: its articles and
 * collections as a list (NewsFeedAdapter); a tapped article, or collection, opens the article
 * screen's pager over the feed's articles at that (primary) article. While its live-teaser row
 * shows, the section's live teasers ("sections/{endpoint}/liveteasers") are polled every 5
 * seconds; a tapped teaser opens its match's live article (the id that ends its detail URL).
 */
public class SectionFragment extends PagedStateFragment<NewsFeed> implements ActionListener, TeaserSubscriptionHost {

    /**
     * Observable.interval waits one full interval before its first tick, so the first teaser fetch
     * comes 5 seconds after subscribing.
     */
    private static final long LIVE_TEASERS_INTERVAL_SECONDS = 5L;

    private static final String ARG_ENDPOINT = "endpoint";
    private static final String ARG_SCREEN_TYPE = "screenType";

    public NewsFeed feed;
    private NewsFeedAdapter adapter;
    /**
     * Holds every teaser poll started by subscribe; clear in onDestroyView unsubscribes them all
     * yet leaves the container usable for a later view.
     */
    private final CompositeSubscription liveTeaserSubscriptions = new CompositeSubscription();

    public static SectionFragment newInstance(final String endpoint, final ScreenType screenType) {
        return withArguments(new SectionFragment(), endpoint, screenType);
    }

    /**
     * Generic so subclasses can reuse the same argument keys and get their own type back.
     */
    protected static <F extends SectionFragment> F withArguments(final F fragment, final String endpoint, final ScreenType screenType) {
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_ENDPOINT, endpoint);
        arguments.putSerializable(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The context is not used; the endpoint comes straight from the arguments.
     */
    protected String getEndpoint(final Context context) {
        return getArguments().getString(ARG_ENDPOINT);
    }

    @Override
    public ScreenType getScreenType() {
        return (ScreenType) getArguments().getSerializable(ARG_SCREEN_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new NewsFeedAdapter(ImageUtils.with(this), this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        liveTeaserSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void subscribe(final Observer<? super EvnoTix> observer) {
        final Context context = getContext();
        // Each tick flatMaps into a new request, so a slow response can overlap the next tick and
        // results are merged in the order they arrive. doOnNext comes after the scheduler
        // transformer, and the adapter is updated before the observer receives the same teasers.
        liveTeaserSubscriptions.add(Observable.interval(LIVE_TEASERS_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<EvnoTix>>() {
                    @Override
                    public Observable<EvnoTix> call(Long tick) {
                        // The context was read once when subscribing, so every later tick reuses
                        // it for the client lookup.
                        return ApiClient.getInstance(context).service.liveteasers(getEndpoint(context));
                    }
                })
                .compose(new RxTransformers.SchedulerTransformer<EvnoTix>())
                .doOnNext(new Action1<EvnoTix>() {
                    @Override
                    public void call(EvnoTix update) {
                        adapter.updateLiveTeasers(update);
                    }
                })
                .subscribe(observer));
    }

    @Override
    public Observable<NewsFeed> createRequest(final Context context) {
        return ApiClient.getInstance(context).service.feed(getEndpoint(context))
                .compose(new RxTransformers.SchedulerTransformer<NewsFeed>());
    }

    @Override
    public void bindData(final NewsFeed data) {
        // The feed is kept for hasData, and the adapter gets the same object.
        this.feed = data;
        adapter.setFeed(data);
    }

    @Override
    public boolean hasData() {
        // A missing feed, a feed without an item list, or an empty list all count as no data.
        return feed != null && feed.items != null && !feed.items.isEmpty();
    }

    @Override
    public void onItemClicked(int position) {
        // The pager is given the adapter's article list and starts at the tapped position.
        final ArticleOpener.Builder opener = ArticleOpener.create(getActivity());
        opener.articles = adapter.articles;
        opener.position(position).build().open();
    }

    @Override
    public void onArticleClicked(int containerPosition, int itemPosition, int articlePosition, String title) {
        // Only the item position is used; the container and article positions and the title are
        // ignored, so a tapped article opens like a tapped row.
        onItemClicked(itemPosition);
    }

    @Override
    public void onTeaserClicked(int teaserIndex, int adapterPosition) {
        final Teaser teaser = adapter.liveTeasers.entries.get(teaserIndex);
        // Example: for a detail URL ending in m/42?t=1, idStart points just after the last slash
        // and query at the question mark, giving 42; with no question mark after that slash, query
        // is below idStart and the id runs to the end.
        final int idStart = teaser.detailUrl.lastIndexOf("/") + 1;
        final int query = teaser.detailUrl.lastIndexOf("?");
        final String id = teaser.detailUrl.substring(idStart, query < idStart ? teaser.detailUrl.length() : query);
        ArticleOpener.create(getActivity()).from(new ArticleSource.IdArticleSource(id)).build().open();
    }

    // The feed's other rows (carousels, the rating card, external blocks) are not in its list yet,
    // so nothing reports the callbacks below.

    @Override
    public void onItemClick(int sortOrder, int timestamp, int position, String title) {
    }

    @Override
    public void onItemClick(int timestamp, int sortOrder, String title, String articleTitle) {
    }

    @Override
    public void onCarouselPageSelected(int position, String title) {
    }

    @Override
    public void onCarouselPageChanged(int sortOrder, int page, String title) {
    }

    @Override
    public void onCardDismissed(int rating) {
    }

    @Override
    public void onFeedbackClicked(View view, int rating) {
    }

    @Override
    public void onRateClicked(View view, int rating) {
    }

    @Override
    public void onActionClicked(View view, String link) {
    }
}
