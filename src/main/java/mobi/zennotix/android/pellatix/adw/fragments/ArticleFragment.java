/*
 * Shows one article as a RecyclerView list backed by a BaseArticleAdapter: createRequest fetches
 * the article, and bindData stores it, hands it to the adapter and starts any tweet, tag, GMP
 * comment-count and tracking work that depends on it. The fragment passes itself to the adapter as
 * the listener for the row actions: polls, sharing, videos, attachments, pictures, related and
 * read-also articles, Spotify, comment counts and fullscreen. Two RxJava interval observables poll
 * the API, one for article state and one for the match summary teaser. Their subscriptions share
 * one CompositeSubscription that onPause unsubscribes and onResume rebuilds if polling was started
 * before. Lifecycle and visibility changes are passed to the adapter and to every registered
 * VisibilityListener as states 0 (shown), 1 (hidden or paused) and 2 (view destroyed). Scrolling
 * sets the toolbar alpha reported to the host activity and the parent fragment, and drives a
 * one-shot scroll-depth tracker.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.ak;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import mobi.zennotix.android.common.rx.functions.ResponseMapper;
import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity;
import mobi.zennotix.android.pellatix.adw.activities.AutoRefreshGalleryActivity;
import mobi.zennotix.android.pellatix.adw.adapters.article.ArticleAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.article.BaseArticleAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.decorations.ArticleItemDecoration;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.SpacerViewHolder;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.enums.ArticleComponentType;
import mobi.zennotix.android.pellatix.adw.enums.ShareCountType;
import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleSelectionListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticlesListFragmentCallback;
import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;
import mobi.zennotix.android.pellatix.adw.listeners.ImageLoader;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.PageOffsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.listeners.VisibilityListener;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleState;
import mobi.zennotix.android.pellatix.adw.models.article.ShareInfo;
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.GmpContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.SelriTiaContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.ReadAlsoContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.SpotifyContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;
import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;
import mobi.zennotix.android.pellatix.adw.utils.ArticleOpener;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.OnboardingState;
import mobi.zennotix.android.pellatix.adw.utils.PollUtils;
import mobi.zennotix.android.pellatix.adw.utils.ScrollTracker;
import mobi.zennotix.android.pellatix.adw.utils.ShareUtils;
import mobi.zennotix.android.pellatix.adw.utils.ToastUtils;
import mobi.zennotix.android.pellatix.adw.utils.ViewHideListener;
import mobi.zennotix.android.pellatix.adw.utils.ViewShowListener;
import mobi.zennotix.android.pellatix.adw.utils.tracking.ArticleDataTracker;
import mobi.zennotix.android.pellatix.adw.utils.analytics.EventLogger;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.views.behavior.OffsetSmoothScrollLinearLayoutManager;
import mobi.zennotix.pellatix.gmp.GmpConfig;
import mobi.zennotix.pellatix.gmp.listeners.CommentCountListener;

/**
 * The generic argument ArticleAuthor is the type createRequest emits and bindData receives. The
 * adapter built in onCreateView is given this fragment in five listener roles, so callbacks from
 * article rows end up in the methods below.
 */
public class ArticleFragment extends AbstractRefreshFragment<ArticleAuthor> implements AttachmentListener, InsetListener,
        ArticleEventListener, ArticlesListFragmentCallback, TeaserUpdateSource, ImageLoader,
        ArticleSettings.FullscreenListener, CommentCountListener {
    // Polls the live blog state every 30 seconds
    private final Observable<ArticleState> articleObservable = Observable
            .interval(30L, TimeUnit.SECONDS).flatMap(new Func1() {
                @Override
                public Object call(Object tick) {
                    // The API client is looked up on each tick rather than captured, so the
                    // current Context is used. articleId and lastLoadTime are also read at tick
                    // time. Because bindData resets lastLoadTime on every load, each poll asks
                    // only for changes since the copy now on screen. Each subscription starts its
                    // own timer, and the first request goes out only after the first 30 second
                    // period has passed.
                    ApiClient apiClient = ApiClient.getInstance(ArticleFragment.this.getContext());
                    return apiClient.service
                            .articleState(ArticleFragment.this.articleId, ArticleFragment.this.lastLoadTime)
                            .map(new ResponseMapper());
                }
            }).doOnError(new Action1() {
                @Override
                public void call(Object throwable) {
                    Logger.d("Selritia", String.format("Failed to check for selritia updates: %s",
                            ((Throwable) throwable).getMessage()));
                }
            }).compose(new RxTransformers.SchedulerTransformer());

    // Polls the match summary every 5 seconds
    private final Observable<Teaser> teaserObservable = Observable
            .interval(5L, TimeUnit.SECONDS).flatMap(new Func1() {
                @Override
                public Object call(Object tick) {
                    ApiClient apiClient = ApiClient.getInstance(ArticleFragment.this.getContext());
                    // The match id comes from the article loaded by bindData, so this observable
                    // must not be subscribed before an article is bound.
                    String matchId = ArticleFragment.this.article.matchId;
                    long lastUpdate = ArticleFragment.this.lastTeaserUpdate;
                    // lastTeaserUpdate is 0 until teaserSubscriber receives a teaser, so the first
                    // poll asks for the full summary. Example: the first tick calls
                    // matchSummary(id); a teaser then arrives at time T; from the next tick on,
                    // matchSummary(id, T) is called. Every subscription has its own timer, so each
                    // listener in teaserListeners triggers its own request every 5 seconds.
                    return lastUpdate <= 0L
                            ? apiClient.service.matchSummary(matchId).map(new ResponseMapper())
                            : apiClient.service.matchSummary(matchId, lastUpdate).map(new ResponseMapper());
                }
            }).doOnError(new Action1() {
                @Override
                public void call(Object throwable) {
                    Logger.d("MatchSummary", String.format("Failed to update teaser: %s",
                            ((Throwable) throwable).getMessage()));
                }
            }).compose(new RxTransformers.SchedulerTransformer());

    /**
     * Receives the state polls. It changes the UI only when the server reports hasUpdates, and
     * then it shows a counter the user can tap to reload (see onClickDownloadUpdates).
     */
    private final Observer<? super ArticleState> articleSubscriber = new DefaultObserver() {
        @Override
        public void onNext(Object o) {
            ArticleState update = (ArticleState) o;
            super.onNext(update);
            if (update.hasUpdates) {
                int numUpdates = update.numUpdates;
                // A zero count with hasUpdates set shows the fixed "no updates" string. Any other
                // count picks the plural form and formats the number into it. Example: 3 selects
                // the plural form for 3, and the text is built with 3.
                String text = numUpdates == 0
                        ? noUpdatesText
                        : String.format(
                                getResources().getQuantityString(R.plurals.selritia_num_updates, numUpdates),
                                numUpdates);
                textViewNumUpdates.setText(text);
                // The slide-in runs only when the counter is hidden. Later polls while it is
                // visible only replace its text, so the animation does not restart every 30
                // seconds.
                if (textViewNumUpdates.getVisibility() != View.VISIBLE) {
                    // Slide the counter in from above while fading it in
                    View view = textViewNumUpdates;
                    float y = view.getTranslationY();
                    // getY() is top plus translation, so this sets the translation to minus top
                    // minus height, which puts the view's top edge one view height above the
                    // parent's top. Example: top 200, height 48, translation 0 gives a start
                    // translation of -248, so the view is drawn at -48 and slides down to 200.
                    view.setTranslationY(y - view.getY() - view.getHeight());
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                    view.animate()
                            .alpha(1f)
                            .translationY(y)
                            .setInterpolator(new DecelerateInterpolator())
                            .setListener(new ViewShowListener())
                            .start();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            Logger.d("Selritia", String.format("Failed to check for selritia updates: %s", t.getMessage()));
        }
    };

    /**
     * Unlike the other observers, this one does not call super.onNext. Its only task is to stamp
     * the local receipt time that the next teaser poll sends as its since value.
     */
    private final Observer<? super Teaser> teaserSubscriber = new DefaultObserver() {
        @Override
        public void onNext(Object o) {
            lastTeaserUpdate = System.currentTimeMillis();
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            Logger.d("MatchSummary", String.format("Failed to update teaser: %s", t.getMessage()));
        }
    };

    /**
     * Lets a row that holds a ListView scroll that list. When the finger goes down over a
     * ViewGroup row whose second child is a ListView, intercepting is disallowed for the rest of
     * that gesture. The RecyclerView and its parents then stop taking the drags, so the nested
     * list receives them.
     */
    private final RecyclerView.OnItemTouchListener touchInterceptor = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            if (recyclerView.getChildCount() > 0) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(1) instanceof ListView) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            recyclerView.requestDisallowInterceptTouchEvent(true);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Returning false never claims the gesture, so events keep going to the child views
            // and the two methods below are never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * Every scroll step updates the toolbar alpha and checks scroll depth. onDestroyView removes
     * this listener before the adapter is dropped.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            ArticleFragment.this.onScrollChanged(dy);
            trackVisibleItems();
        }
    };

    /**
     * Shown by articleSubscriber when an update reports a count of zero.
     */
    @BindString(R.string.selritia_no_updates)
    String noUpdatesText;

    /**
     * Added to the toolbar height in getContentTopMargin.
     */
    @BindDimen(R.dimen.pull_to_refresh_extra_padding)
    int swipeRefreshExtraPadding;

    /**
     * The tappable update counter. articleSubscriber slides it in, and onClickDownloadUpdates
     * fades it out.
     */
    @BindView(R.id.textview_num_selritia_updates)
    TextView textViewNumUpdates;

    /**
     * Passed to the adapter as the container for video playback views.
     */
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;

    /**
     * The host activity, when it implements InsetListener. onLinkClick and onTagsClick forward to
     * it, and it is null again after onDetach.
     */
    private InsetListener fragmentListener;
    /**
     * Read from the "articleFeed" argument. getScreenType replaces null with UNKNOWN, and the
     * video and photo tracking switches map it to screen types.
     */
    private TrackingCategory trackingCategory;
    private String articleId;
    /**
     * Its scrollOffset is set to the toolbar height before the smooth scroll to new live content,
     * so the target row stops below the toolbar.
     */
    private OffsetSmoothScrollLinearLayoutManager layoutManager;
    /**
     * Set when the update counter is tapped. The next non-refresh bindData reads it to scroll to
     * the selriTia content and then clears it.
     */
    private boolean pendingScrollToContent;
    /**
     * Null until the first bindData. Many handlers dereference it, so they assume an article has
     * been bound.
     */
    private ArticleAuthor article;
    /**
     * Set to null in onDestroyView, which is why most uses check for null first.
     */
    BaseArticleAdapter adapter;
    private ArticleSelectionListener headerListener;
    /**
     * One instance per ArticleActivity. It is stored on the activity so that every article
     * fragment in that activity shares it.
     */
    private ak activityHelper;
    private boolean fromPushNotification;
    private CompositeSubscription subscriptions;
    /**
     * Each entry is subscribed separately to teaserObservable. teaserSubscriber is added once, on
     * the first addTeaserListener call.
     */
    private List<Observer<? super Teaser>> teaserListeners;
    /**
     * Zero means no teaser has been received yet, which selects the full summary request.
     */
    private long lastTeaserUpdate;
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private Set<VisibilityListener> visibilityListeners;
    /**
     * -1 until a video is clicked. The play time reported in onActivityResult is measured from the
     * most recent onVideoClick.
     */
    private long videoStartTime = -1L;
    /**
     * The last toolbar alpha, from 0 (transparent) to 1 (opaque). It is also reported to the
     * parent fragment as the page offset.
     */
    private float headerAlpha;
    /**
     * -1 means not measured yet. It is then filled in lazily with the toolbar height by whichever
     * method needs it first.
     */
    private int topOffset = -1;
    /**
     * Wall-clock time of the last bindData. The state poll sends it to ask for changes since that
     * load.
     */
    private long lastLoadTime;
    /**
     * Set by onRefresh so that the next bindData only swaps the adapter content.
     */
    private boolean reloadPending = false;
    private String articleRegion;
    /**
     * Makes sure each period of visibility logs one article view. It is reset when the page is
     * hidden.
     */
    private boolean hasTrackedView;

    /**
     * The adapter position whose full visibility counts as scroll depth reached. -1 means not
     * computed yet or no usable target, and in that case it is recomputed on the next check.
     */
    private int scrollTrackingPosition = -1;
    private ScrollTracker scrollTracker;
    /**
     * Once true, trackVisibleItems stops all further checks for this fragment.
     */
    private boolean scrollDepthReached;
    /**
     * Created in onCreateView with this fragment as its FullscreenListener, and shared with the
     * adapter. canGoBack reads its customViewShowing flag.
     */
    private ArticleSettings fullscreenHelper;
    /**
     * Empty string when the article or its headline is missing.
     */
    private String articleHeadline;

    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each role is taken from the host only when the host implements that interface. Otherwise
        // the field stays null and the matching callbacks do nothing.
        if (context instanceof ArticleSelectionListener) {
            headerListener = (ArticleSelectionListener) context;
        }
        if (context instanceof InsetListener) {
            fragmentListener = (InsetListener) context;
        }
        if (context instanceof ArticleActivity) {
            ArticleActivity activity = (ArticleActivity) context;
            // The helper is created once, on the first attach to this activity. Later fragments
            // reuse the instance stored in activity.adapter.
            if (activity.adapter == null) {
                activity.adapter = new ak(activity);
            }
            activityHelper = activity.adapter;
        }
    }

    @Override
    public void onDetach() {
        // Clearing these drops the references to the old activity, so callbacks that arrive after
        // detach do nothing.
        headerListener = null;
        fragmentListener = null;
        activityHelper = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, articleId stays null, and that null is passed on to the article
        // request.
        if (getArguments() != null) {
            this.articleId = getArguments().getString("articleId");
            this.trackingCategory = (TrackingCategory) getArguments().getSerializable("articleFeed");
            this.articleRegion = getArguments().getString("articleRegion");
            this.fromPushNotification = getArguments().getBoolean("articleComesFromPushNotif");
            Crashlytics.log("Visit article: " + articleId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutRes and provides recyclerView, so both
        // must exist before the setup below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Pull to refresh is off when the view is created. The toolbar offset values come from
        // getContentTopMargin and getRefreshOffset.
        setRefreshEnabled(false);
        setHasOptionsMenu(true);

        ArticleItemDecoration dividerItemDecoration = new ArticleItemDecoration(getContext());
        fullscreenHelper = new ArticleSettings();
        fullscreenHelper.listener = this;
        adapter =
                new BaseArticleAdapter(
                        container.getContext(),
                        ImageUtils.with(this),
                        activityHelper,
                        this,
                        this,
                        this,
                        this,
                        this,
                        fullscreenHelper,
                        videoLayout);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(touchInterceptor);

        // A layout manager that supports an offset for smooth scrolling. bindData sets that offset
        // before scrolling to live content.
        layoutManager = new OffsetSmoothScrollLinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Rebuilds the activity menu so the share item matches whatever article is already bound.
        invalidateOptionsMenuIfVisible();
        return view;
    }

    @Override
    protected final int getContentTopMargin() {
        // Example: extra padding 16 and toolbar height 56 give a top margin of 72.
        return swipeRefreshExtraPadding + DisplayUtils.getToolbarHeight(getContext());
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_article;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is set to state 0 only when this page is the one the user sees. Hidden pages
        // stay in state 1 after a resume.
        if (adapter != null && getUserVisibleHint()) {
            adapter.setState(0);
        }

        if (visibilityListeners != null && getUserVisibleHint()) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.setState(0);
            }
        }

        // A non-null composite means polling was started before this pause. It was unsubscribed in
        // onPause, so it is started again here. A fragment that never subscribed does not start
        // polling on resume.
        if (subscriptions != null) {
            subscribeToUpdates();
        }
    }

    @Override
    public void onPause() {
        // Unlike onResume, pausing sets state 1 whether or not the page is visible.
        if (adapter != null) {
            adapter.setState(1);
        }

        if (visibilityListeners != null) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.setState(1);
            }
        }

        // The composite is unsubscribed but kept as a marker for onResume. ensureSubscriptions
        // replaces it with a fresh one the next time polling starts.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (adapter != null) {
            // State 2 comes before the reference is dropped, so the adapter can release row
            // resources while it is still reachable.
            adapter.setState(2);
            adapter = null;
        }

        if (visibilityListeners != null) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.setState(2);
            }
            // The listeners belong to the destroyed row views. They are cleared so that a rebuilt
            // view registers only its own.
            visibilityListeners.clear();
        }

        if (teaserListeners != null) {
            // Removing teaserSubscriber as well means the next addTeaserListener adds it again and
            // resubscribes it.
            teaserListeners.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before the view exists, so the focus request and the adapter
            // calls below are guarded.
            if (getView() != null) {
                getView().requestFocus();
            }
            Crashlytics.setString("lastOpenedArticleId", articleId);
            invalidateOptionsMenuIfVisible();
            // Logs a view only if an article is already bound. Otherwise bindData logs it when the
            // article arrives.
            trackArticleView();
            trackVisibleItems();
            if (adapter != null) {
                adapter.setState(0);
            }

            if (visibilityListeners != null) {
                for (VisibilityListener listener : visibilityListeners) {
                    listener.setState(0);
                }
            }
        } else {
            // Cleared so that coming back to this page logs another article view.
            hasTrackedView = false;
            if (adapter != null) {
                adapter.setState(1);
            }

            if (visibilityListeners != null) {
                for (VisibilityListener listener : visibilityListeners) {
                    listener.setState(1);
                }
            }
        }
    }

    @Override
    public final ScreenType getScreenType() {
        // Null is replaced and stored because a switch on a null enum throws. UNKNOWN has no case,
        // so it maps to ARTICLE_GENERAL.
        if (trackingCategory == null) {
            trackingCategory = TrackingCategory.UNKNOWN;
        }
        switch (trackingCategory) {
            case HOME:
                return ScreenType.ARTICLE_HOME;
            case NIEUW:
                return ScreenType.ARTICLE_NEW;
            case REGIO:
                return ScreenType.ARTICLE_REGION;
            case SPORT:
                return ScreenType.ARTICLE_SPORTS;
            case SHOW:
                return ScreenType.ARTICLE_SHOW;
            case NOTIFICATIE:
                return ScreenType.ARTICLE_NOTIFICATION;
            case WEBLINK:
                return ScreenType.ARTICLE_WEBLINK;
            case SEARCH:
                return ScreenType.ARTICLE_SEARCH;
            default:
                return ScreenType.ARTICLE_GENERAL;
        }
    }

    protected final boolean isPullToRefreshEnabled() {
        return true;
    }

    private void trackArticleView() {
        // All three conditions are required. It is called from both setUserVisibleHint and
        // bindData, so whichever of the two completes the conditions logs the view once.
        if (!hasTrackedView && getUserVisibleHint() && article != null) {
            hasTrackedView = true;
            EventLogger.log(getContext(), buildTrackingInfo());
        }
    }

    protected final ArticleRequest buildTrackingInfo() {
        ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder();
        builder.screenType = getScreenType();
        builder.article = article;
        return builder.build();
    }

    private void invalidateOptionsMenuIfVisible() {
        // Only the visible page rebuilds the activity menu, so a page loading off screen cannot
        // replace the menu of the page being read.
        if (getActivity() != null && getView() != null && getUserVisibleHint()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_article, menu);

        if (menu != null) {
            // The share item is shown only when the article has a share URL, and it is hidden
            // before any article is bound.
            if (article != null) {
                menu
                        .findItem(R.id.share)
                        .setVisible(
                                article != null
                                        && article.share != null
                                        && article.share.info != null
                                        && article.share.info.url != null);

            } else {
                menu.findItem(R.id.share).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.share:
                if (article != null) {
                    // The shared text is the title, a blank line and the URL, and the chooser lets
                    // the user pick the target app.
                    startActivity(
                            Intent.createChooser(
                                    ShareUtils
                                            .createShareIntent(
                                                    article.share.info.title,
                                                    article.share.info.title + "\n\n" + article.share.info.url),
                                    getResources().getString(R.string.dialog_title_share)));
                    EventLogger.log("detail", "share", "native");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final Observable<ArticleAuthor> createRequest(Context context) {
        // The third argument says whether the article was opened from a push notification.
        return ApiClient.getInstance(context).getArticle(context, articleId, fromPushNotification, 0);
    }

    private void loadGmpVideo() {
        if (article != null) {
            GmpContent content = article.gmpVideo;
            // Only enabled GMP content triggers a comment-count fetch. The result comes back
            // through onCommentCountReceived, because this fragment is passed as the listener.
            if (content != null && content.enabled) {
                GmpConfig.init();
                GmpConfig.fetchCommentCount(getContext(), content.accountId, content.videoId, this);
            }
        }
    }

    @Override
    public final void bindData(ArticleAuthor data) {
        article = data;
        // The headline is read before the null checks below, so a null article leaves it empty.
        articleHeadline = article != null && article.headline != null ? article.headline : "";
        lastLoadTime = System.currentTimeMillis();

        // The refresh path only replaces the adapter content. It keeps the scroll position and
        // does not reload tweets or the GMP count, and it does not log tracking again.
        if (reloadPending && adapter != null) {
            adapter.setArticle(article);
            reloadPending = false;
        } else {
            // Example: components starting with a SPACER give alpha 1 (opaque toolbar). Null,
            // empty or any other first component gives 0.
            headerAlpha =
                    (article == null
                            || article.components == null
                            || article.components.size() <= 0
                            || article.components.get(0).getType() != ArticleComponentType.SPACER) ? 0.0f : 1.0f;
            if (headerListener != null && getUserVisibleHint()) {
                headerListener.onToolbarAlphaChanged(headerAlpha);
            }

            // The new alpha is passed to the parent fragment together with this page's position.
            notifySpacerPosition();
            article.region = articleRegion != null ? articleRegion : "";

            if (adapter != null) {
                adapter.setArticle(article);
            }

            final List<Long> tweetIds = article.tweetIds;
            if (tweetIds != null && tweetIds.size() != 0) {
                // Tweets are fetched after the adapter already has the article, so the tweet rows
                // first render without data and are rebound once the lookup returns.
                Callback<List<Tweet>> listCallback =
                        new Callback<List<Tweet>>() {
                            @Override
                            public void success(Result<List<Tweet>> result) {
                                // The lookup may finish after the fragment has left, so the result
                                // is ignored once detached or when the adapter is gone.
                                if (!ArticleFragment.this.isDetached() && result != null) {
                                    // Maps tweet id to tweet so the adapter can find each row's
                                    // tweet by id.
                                    Map map = new HashMap<>(result.data.size());
                                    for (int index = 0; index < result.data.size(); index++) {
                                        map.put(result.data.get(index).id, result.data.get(index));
                                    }
                                    if (adapter != null) {
                                        ArticleAdapter tweetAdapter = adapter;
                                        tweetAdapter.tweets = map;
                                        // Only the rows listed in tweetPositions are rebound.
                                        // Other rows keep their bound state.
                                        for (Integer position : tweetAdapter.tweetPositions) {
                                            tweetAdapter.notifyItemChanged(position.intValue());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failure(TwitterException e) {
                                Logger.d(getClass().getSimpleName(), "Error loading Tweets.");
                            }
                        };

                // All tweet ids are fetched in one lookup.
                TweetUtils.loadTweets(tweetIds, listCallback);
            }

            // Forwards the article's tags to the host activity through the InsetListener path.
            onTagsClick(article.tags);
            loadGmpVideo();
            if (pendingScrollToContent) {
                if (topOffset == -1) {
                    topOffset = DisplayUtils.getToolbarHeight(getActivity());
                    layoutManager.scrollOffset = topOffset;
                }

                // Look up the first live blog component once and cache its position
                BaseArticleAdapter articleAdapter = adapter;
                // The index of the first SelriTiaContent is searched for once and cached on the
                // adapter. The component index is used as the adapter position.
                if (articleAdapter.selriTiaPosition == -1) {
                    int size = articleAdapter.article.components.size();
                    for (int index = 0; index < size; index++) {
                        if (articleAdapter.article.components.get(index) instanceof SelriTiaContent) {
                            articleAdapter.selriTiaPosition = index;
                            break;
                        }
                    }
                }

                // A fresh RecyclerView.State is passed because this call is made outside a layout
                // pass.
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(),
                        articleAdapter.selriTiaPosition);
                pendingScrollToContent = false;
                // Teaser polling is restarted here because this path returns before the normal
                // flow would continue. Running polls are stopped first so none are doubled.
                if (subscriptions != null && !subscriptions.isUnsubscribed()) {
                    subscriptions.unsubscribe();
                    subscribeToUpdates();
                } else {
                    subscribeTeasers();
                }
                return;
            }

            // The normal path logs the view, refreshes the share item and scrolls to the top, so a
            // newly bound article starts at its header.
            trackArticleView();
            invalidateOptionsMenuIfVisible();
            recyclerView.scrollToPosition(0);
        }
    }

    private void ensureSubscriptions() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // new one is needed after onPause or a stop.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    /**
     * Starts the state poll and then the teaser polls. It is called from onResume,
     * onUpdatesRefresh, onSelritiaStopped and the bindData scroll path.
     */
    private void subscribeToUpdates() {
        ensureSubscriptions();
        subscriptions.add(articleObservable.subscribe(articleSubscriber));
        subscribeTeasers();
    }

    private void subscribeTeasers() {
        // Reads article.selriTia, so it needs a bound article. Without listeners or the flag it
        // adds nothing.
        if (article.selriTia && teaserListeners != null) {
            ensureSubscriptions();
            for (Observer<? super Teaser> listener : teaserListeners) {
                // Each entry gets its own subscription. Example: two listeners plus
                // teaserSubscriber mean three match summary requests every 5 seconds.
                subscriptions.add(teaserObservable.subscribe(listener));
            }
        }
    }

    @Override
    protected final int getRefreshOffset() {
        // The toolbar height is measured lazily here, the same way as in onScrollChanged and
        // bindData.
        if (topOffset == -1) {
            topOffset = DisplayUtils.getToolbarHeight(getActivity());
        }
        // Integer division: a toolbar height of 56 gives an offset of 28, and 57 also gives 28.
        return topOffset / 2;
    }

    @Override
    public final void fetchData() {
    }

    @Override
    protected final void startLoading() {
        super.startLoading();

        // After the base call, a fragment that is already loading or has data keeps its current
        // toolbar alpha.
        if (state == State.LOADING || state == State.DATA_LOADED) {
            return;
        }

        // Otherwise the toolbar is made fully opaque, and the host and parent are told.
        headerAlpha = 1.0f;
        if (getUserVisibleHint() && headerListener != null) {
            headerListener.onToolbarAlphaChanged(headerAlpha);
        }
        notifySpacerPosition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 302 is the request code used for the YouTube standalone player in onVideoClick. Any
            // result other than OK is reported to the user.
            case 302:
                if (resultCode != Activity.RESULT_OK) {
                    if (data == null) {
                        Crashlytics.log(String.format("data for the youtube start standalone player request is null in article %s", articleId));
                    }

                    Activity activity = getActivity();
                    View rootView = recyclerView;
                    if (activity != null) {
                        if (data == null) {
                            Snackbar.make(
                                    rootView,
                                    String.format(activity.getString(R.string.error_initializing_youtube_player),
                                            activity.getString(R.string.unknown)),
                                    Snackbar.LENGTH_LONG)
                                    .show();
                        } else {
                            // Reads the reason the player could not start from the returned
                            // intent.
                            YouTubeInitializationResult errorReason =
                                    YouTubeStandalonePlayer.getReturnedInitializationResult(data);
                            // Missing, outdated or disabled YouTube services get a dialog that
                            // says so. Every other reason is shown in a snackbar.
                            switch (errorReason) {
                                case SERVICE_MISSING:
                                case SERVICE_VERSION_UPDATE_REQUIRED:
                                case SERVICE_DISABLED:
                                    // The error dialog is created with request code 0.
                                    errorReason.getErrorDialog(activity, 0).show();
                                    break;
                                default:
                                    Snackbar.make(
                                            rootView,
                                            String.format(activity.getString(R.string.error_initializing_youtube_player),
                                                    errorReason.toString()),
                                            Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                // falls through to track the video play time
            case 305:
                // The play time is reported in whole seconds. Example: a start at 10000 ms and a
                // return at 75500 ms give 65500 ms, which is logged as "65".
                if (videoStartTime != -1) {
                    long videoPlayTime = System.currentTimeMillis() - videoStartTime;
                    TrackingHelper.track("video", "play time", Long.toString(videoPlayTime / 1000));
                }
                break;
            // When an activity started with request code 15002 returns, the GMP comment count is
            // fetched again.
            case 15002:
                loadGmpVideo();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final Observable<Poll> submitVote(@NonNull View v, final Poll poll) {
        // The vote request's result is mapped so that the stored article and the poll row show the
        // new options before the caller sees the updated poll.
        return ApiClient
                .getInstance(v.getContext())
                .vote(v.getContext(), poll)
                .map(new Func1() {
                    @Nullable
                    @Override
                    public Object call(Object result) {
                        Poll updatedPoll = (Poll) result;
                        if (article.polls != null && updatedPoll != null) {
                            for (Poll oldPoll : article.polls) {
                                // Polls are matched by id, and the article's own poll objects are
                                // updated in place, so rebinding the row reads the new options and
                                // vote state.
                                if (updatedPoll.id.equals(oldPoll.id)) {
                                    oldPoll.options = updatedPoll.options;
                                    oldPoll.updateVoteState();
                                }
                            }
                        }

                        // The submitted poll's pollIndex is used as the adapter position to
                        // rebind.
                        int position = poll.pollIndex;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }

                        return updatedPoll;
                    }
                });
    }

    @Override
    public final void showResults(Poll poll) {
        if (adapter != null) {
            // true shows the poll's results. showOptions passes false to show the voting options
            // again.
            PollUtils.updatePoll(poll, true, adapter);
        }
    }

    @Override
    public final void showOptions(Poll poll) {
        if (adapter != null) {
            PollUtils.updatePoll(poll, false, adapter);
        }
    }

    @Override
    public final void onCommentsClick() {
        // Nothing happens until the activity, the article and its GMP content are all present.
        if (getActivity() != null && article != null && article.gmpVideo != null) {
            GmpConfig.init();
            // The stored position value is passed along with the video and account ids. It is the
            // value onCommentCountReceived last stored.
            GmpConfig.openComments(this, article.gmpVideo.videoId, article.gmpVideo.accountId, article.gmpVideo.position);
            // Logs the comments screen with its own screen type, separately from the article view.
            ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder();
            builder.article = article;
            builder.screenType = ScreenType.COMMENTS;
            ArticleRequest trackingInfo = builder.build();
            TrackingHelper.track(getContext(), trackingInfo);
            getContext();
            ArticleDataTracker.track(trackingInfo);
            TrackingHelper.track("click info", "Artikel/reacties", "");
        }
    }

    @Override
    public final void onShareClick(View v, ShareCountType shareCountType) {
        String shareOption = "";
        Context context = v.getContext();
        // Every branch reads the share info, so an article with share info must be bound.
        ShareInfo info = article.share.info;
        switch (shareCountType) {
            case FACEBOOK:
                TrackingHelper.track("click info", "artikel/share/facebook", "");
                shareOption = "facebook";
                // Each social target gets its own tracking label, app package and campaign query
                // string appended to the shared URL.
                ShareUtils
                        .shareTo(
                                context,
                                info,
                                "com.facebook.katana",
                                "?utm_source=facebook&utm_medium=social&utm_campaign=socialsharing_app");
                break;
            case WHATS_APP:
                TrackingHelper.track("click info", "artikel/share/whatsapp", "");
                shareOption = "whatsapp";
                ShareUtils
                        .shareTo(
                                context,
                                info,
                                "com.whatsapp",
                                "?utm_source=whatsapp&utm_medium=social&utm_campaign=socialsharing_app");
                break;
            case TWITTER:
                TrackingHelper.track("click info", "artikel/share/twitter", "");
                shareOption = "twitter";
                ShareUtils
                        .shareTo(
                                context,
                                info,
                                "com.twitter.android",
                                "?utm_source=twitter&utm_medium=social&utm_campaign=socialsharing_app");
                break;
            case MAIL_A_FRIEND:
                TrackingHelper.track("click info", "artikel/share/e-mail", "");
                shareOption = "mail";
                // The mail branch passes no recipient, and it puts the title and the tagged URL
                // into the message body.
                ShareUtils
                        .sendMail(
                                context,
                                (String) null,
                                info.title,
                                info.title + "\n\n" + info.url
                                        + "?utm_source=email&utm_medium=sendafriend&utm_campaign=socialsharing_app");
                break;
            default:
                break;
        }

        // Runs for every type. Types without a case log an empty option.
        EventLogger.log("detail", "share", shareOption);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final void onRelatedArticleClicked(int adapterPosition) {
        // The label is 1-based: adapter position 0 is logged as "item 1".
        TrackingHelper
                .track(
                        "click info",
                        String.format("artikel/gerelateerd/item %d", adapterPosition + 1),
                        "");

        // The opener gets the whole related list and the clicked position, and it marks the visit
        // as RELATED.
        ArticleOpener.Builder opener = ArticleOpener.create(getActivity());
        opener.articles = article.relatedArticles;
        opener
                .position(adapterPosition)
                .tracking(TrackingCategory.RELATED)
                .build()
                .open();
    }

    @Override
    public final void onVideoClick(View v, VideoClipContent video) {
        if (video != null) {
            // The start time is stored for every source, not only YouTube, before the source
            // switch.
            videoStartTime = System.currentTimeMillis();
            switch (video.source) {
                case YOUTUBE:
                    // The video id is the last path segment of the URL, for example "abc123" for a
                    // URL ending in "/abc123".
                    String videoId = Uri.parse(video.videoUrl).getLastPathSegment();
                    if (getActivity() != null) {
                        FragmentActivity activity = getActivity();
                        if (videoId == null) {
                            throw new NullPointerException("The videoId cannot be null");
                        }
                        // Start the YouTube standalone player
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                activity, "YOUR_YOUTUBE_DEVELOPER_KEY", videoId, 0, true, false);
                        // When no app can handle the player intent, the video URL is opened
                        // through the link handler instead.
                        if (OnboardingState.canResolve(getActivity(), intent)) {
                            startActivityForResult(intent, 302);
                        } else {
                            onLinkClick(v, video.videoUrl);
                        }
                    }
                    break;
                default:
                    break;
            }

            ScreenType screenType;
            // Maps the article's feed to the matching video screen type. Categories without a case
            // map to VIDEO_GENERAL.
            switch (trackingCategory) {
                case HOME:
                    screenType = ScreenType.VIDEO_HOME;
                    break;
                case NIEUW:
                    screenType = ScreenType.VIDEO_NEW;
                    break;
                case REGIO:
                    screenType = ScreenType.VIDEO_REGION;
                    break;
                case SPORT:
                    screenType = ScreenType.VIDEO_SPORTS;
                    break;
                case SHOW:
                    screenType = ScreenType.VIDEO_SHOW;
                    break;
                case NOTIFICATIE:
                    screenType = ScreenType.VIDEO_NOTIFICATION;
                    break;
                case WEBLINK:
                    screenType = ScreenType.VIDEO_WEBLINK;
                    break;
                case SEARCH:
                    screenType = ScreenType.VIDEO_SEARCH;
                    break;
                default:
                    screenType = ScreenType.VIDEO_GENERAL;
            }

            ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder();
            builder.screenType = screenType;
            builder.article = article;
            ArticleRequest info = builder.build();
            // The video event is logged even when no player was started.
            EventLogger.log(getContext(), info);
        }
    }

    @Override
    public final void onAttachmentClicked(AttachmentContent audio) {
        try {
            String url = audio.url;
            String extension;
            // Without a URL the type stays null, and openUri then sends a data-only intent.
            if (TextUtils.isEmpty(audio.url)) {
                extension = null;
            } else {
                MimeTypeMap instance = MimeTypeMap.getSingleton();
                // An explicit mimeExtension wins over the extension taken from the URL. Example: a
                // URL ending in ".mp3" with no mimeExtension gives "mp3", which maps to
                // "audio/mpeg".
                String fileExtension = TextUtils.isEmpty(audio.mimeExtension)
                        ? MimeTypeMap.getFileExtensionFromUrl(audio.url)
                        : audio.mimeExtension;
                if (TextUtils.isEmpty(fileExtension)) {
                    extension = "";
                } else {
                    // getMimeTypeFromExtension can return null for an unknown extension. openUri
                    // treats that the same as empty.
                    extension = instance.getMimeTypeFromExtension(fileExtension);
                }
            }

            openUri(url, extension);
        } catch (ActivityNotFoundException e) {
            // When no app accepts the typed intent, the URL is tried again with no type.
            openUri(audio.url, "");
        }
    }

    private void openUri(String url, @Nullable String type) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With a type, the intent filters on both data and type. Otherwise only the URI is set.
        if (!TextUtils.isEmpty(type)) {
            intent.setDataAndType(Uri.parse(url), type);
        } else {
            intent.setData(Uri.parse(url));
        }
        // ActivityNotFoundException reaches the caller, which decides on the fallback.
        startActivity(intent);
    }

    @Override
    public final void onReadAlsoClicked(ReadAlsoContent content) {
        // Opens the article by id and keeps the current feed category, unlike related articles,
        // which are tagged RELATED.
        ArticleOpener
                .create(getActivity())
                .from(new ArticleSource.IdArticleSource(content.articleId))
                .tracking(trackingCategory)
                .build()
                .open();
    }

    @Override
    public final void onPictureClicked(View v, int position) {
        List images = article.images;
        Context context = v.getContext();
        // The gallery intent needs an ArrayList, so any other list type is copied into one.
        Intent intent = AutoRefreshGalleryActivity.createIntent(context,
                images instanceof ArrayList ? (ArrayList) images : new ArrayList(images),
                position,
                ArticleActivity.class,
                ContextCompat.getColor(context, R.color.primary));
        startActivity(intent);

        ScreenType screenType;
        // Maps the feed to the matching photo album screen type. Categories without a case map to
        // PHOTO_ALBUM_GENERAL.
        switch (trackingCategory) {
            case HOME:
                screenType = ScreenType.PHOTO_ALBUM_HOME;
                break;
            case NIEUW:
                screenType = ScreenType.PHOTO_ALBUM_NEW;
                break;
            case REGIO:
                screenType = ScreenType.PHOTO_ALBUM_REGION;
                break;
            case SPORT:
                screenType = ScreenType.PHOTO_ALBUM_SPORTS;
                break;
            case SHOW:
                screenType = ScreenType.PHOTO_ALBUM_SHOW;
                break;
            case NOTIFICATIE:
                screenType = ScreenType.PHOTO_ALBUM_NOTIFICATION;
                break;
            case WEBLINK:
                screenType = ScreenType.PHOTO_ALBUM_WEBLINK;
                break;
            case SEARCH:
                screenType = ScreenType.PHOTO_ALBUM_SEARCH;
                break;
            default:
                screenType = ScreenType.PHOTO_ALBUM_GENERAL;
        }

        ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder();
        builder.screenType = screenType;
        builder.article = article;
        ArticleRequest info = builder.build();
        EventLogger.log(getContext(), info);
    }

    @Override
    public final void onSpotifyClick(SpotifyContent content) {
        // The embed prefix is removed first, because it contains "spotify:" and colons that the
        // later replacements would otherwise break. Example: "spotify:track:XYZ" becomes
        // "track:XYZ", then "track/XYZ", and is appended to the web player prefix.
        String uri = "http://open.spotify.com/"
                + content.url
                .replace("https://embed.spotify.com/?uri=spotify:", "")
                .replace("spotify:", "")
                .replace(":", "/");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            // With no app able to open the link, a generic error toast is shown.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(getContext(), R.string.error_generic);
            Logger.d(getClass().getSimpleName(), "Error opening Spotify link.");
        }
    }

    @Override
    public final void onUpdatesRefresh() {
        // Starts both the state poll and the teaser polls.
        subscribeToUpdates();
    }

    @Override
    public final void addTeaserListener(Observer<? super Teaser> listener) {
        if (teaserListeners == null) {
            teaserListeners = new ArrayList<>();
        }

        // The internal subscriber is added once next to the listeners so that delivered teasers
        // stamp lastTeaserUpdate, which the next poll sends as its "since" value. Only the new
        // entries are subscribed here; subscribeTeasers subscribes every entry on resume.
        boolean first = !teaserListeners.contains(teaserSubscriber);
        if (first) {
            teaserListeners.add(teaserSubscriber);
        }
        teaserListeners.add(listener);
        // When the article is not selriTia, the listener is only stored. subscribeTeasers picks it
        // up if polling starts later.
        if (article.selriTia) {
            ensureSubscriptions();
            if (first) {
                subscriptions.add(teaserObservable.subscribe(teaserSubscriber));
            }
            subscriptions.add(teaserObservable.subscribe(listener));
        }
    }

    @Override
    public final void onSelritiaStopped() {
        // Stopping the live blog drops every poll and clears the flag, then resubscribes. With
        // selriTia now false, subscribeTeasers adds nothing, so only the article state poll runs
        // again.
        subscriptions.unsubscribe();
        article.selriTia = false;
        subscribeToUpdates();
    }

    @Override
    public final void onLinkClick(View v, String link) {
        if (fragmentListener != null) {
            // Forwarded to the host activity. When the host does not implement InsetListener, the
            // click is dropped.
            fragmentListener.onLinkClick(v, link);
        }
    }

    @Override
    public final void onTagsClick(List<String> tags) {
        if (fragmentListener != null) {
            fragmentListener.onTagsClick(tags);
        }
    }

    @Override
    public final void addVisibilityListener(VisibilityListener listener) {
        if (visibilityListeners == null) {
            // Created on the first registration. Listeners receive setState calls on resume,
            // pause, visibility changes and view destruction.
            visibilityListeners = new HashSet<>();
        }
        visibilityListeners.add(listener);
    }

    @Nullable
    private View getFirstChildView() {
        // Returns the topmost attached child, which is not necessarily adapter position 0.
        return recyclerView != null && recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
    }

    private void onScrollChanged(int dy) {
        // A zero delta does nothing. onScrollReset passes -1 to force a recompute without a real
        // scroll.
        if (Math.abs(dy) > 0 && getFirstChildView() != null) {
            // Once the first row is off screen, the toolbar is fully opaque.
            if (recyclerView.getChildAdapterPosition(getFirstChildView()) != 0) {
                headerAlpha = 1.0f;
                if (headerListener != null) {
                    headerListener.onToolbarAlphaChanged(headerAlpha);
                }
            } else if (recyclerView.getChildViewHolder(getFirstChildView()) instanceof SpacerViewHolder) {
                // A spacer at the top keeps the toolbar opaque, and the host is not notified again
                // on this branch.
                headerAlpha = 1.0f;
            } else {
                if (topOffset == -1) {
                    topOffset = DisplayUtils.getToolbarHeight(getContext());
                }

                // Fade the toolbar in while the header scrolls out under it
                float alpha;
                float max = Math.max(getFirstChildView().getBottom(), topOffset);
                // This works out to (height - max) / (height - topOffset). Example: height 600,
                // topOffset 150. A bottom of 600 gives 0, a bottom of 375 gives 0.5, and any
                // bottom of 150 or less gives 1. max is a float, so the division is not truncated.
                alpha = (getFirstChildView().getHeight() - topOffset - (max - topOffset))
                        / (getFirstChildView().getHeight() - topOffset);
                headerAlpha = alpha;
                if (headerListener != null) {
                    headerListener.onToolbarAlphaChanged(alpha);
                }
                notifySpacerPosition();
            }
        }
    }

    private void notifySpacerPosition() {
        Fragment parentFragment = getParentFragment();
        // Only a parent that implements PageOffsetListener is told. It gets the alpha and this
        // page's "articlePosition" argument.
        if (parentFragment instanceof PageOffsetListener) {
            ((PageOffsetListener) parentFragment).setPageOffset(headerAlpha, getArguments().getInt("articlePosition"));
        }
    }

    private void trackVisibleItems() {
        if (getUserVisibleHint() && !scrollDepthReached && recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            if (scrollTrackingPosition == -1) {
                // The target is one less than counts[2]. Example: 14 gives position 13. A result
                // of 0 or less disables tracking for now, and it is tried again on the next call.
                int relatedItemsPosition = adapter.counts[2] - 1;
                scrollTrackingPosition = relatedItemsPosition <= 0 ? -1 : relatedItemsPosition;
                if (scrollTrackingPosition != -1) {
                    scrollTracker = new ScrollTracker("detail", scrollTrackingPosition);
                }
            }

            if (scrollTrackingPosition != -1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The tracker is given the last fully visible position. Once it returns true, all
                // further checks stop.
                scrollDepthReached = scrollTracker.track(lastVisibleItem);
            }
        }
    }

    @OnClick(R.id.textview_num_selritia_updates)
    public void onClickDownloadUpdates(View view) {
        // Fades the counter out over 300 ms. ViewHideListener handles the view when the fade ends.
        if (view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            view
                    .animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .setListener(new ViewHideListener(view));
        }

        // The flag must be set before loadData so that the resulting bindData scrolls to the live
        // content.
        pendingScrollToContent = true;
        loadData();
    }

    @Override
    public final void onRefresh() {
        // The flag must be set before the refresh starts, so that the resulting bindData
        // takes the content-only path.
        reloadPending = true;
        super.onRefresh();
    }

    @Override
    public final void onCommentCountReceived(int position) {
        // The comment count is stored on the article and passed as a payload, so only the GMP
        // row is partially rebound. gmpPosition follows the same 0-or-less rule as the scroll
        // tracking position.
        article.gmpVideo.position = position;
        if (adapter != null) {
            // Example: counts[3] of 9 gives adapter position 8, which is rebound with the count as
            // its payload.
            int gmpPosition = adapter.counts[3] - 1;
            gmpPosition = gmpPosition <= 0 ? -1 : gmpPosition;
            if (gmpPosition != -1) {
                adapter.notifyItemChanged(gmpPosition, position);
            }
        }
    }

    @Override
    public final void onAdLoaded(PublisherAdView adView) {
    }

    @Override
    public final void onScrollReset() {
        // A synthetic delta of -1 passes the non-zero check and recomputes the toolbar alpha for
        // the current layout.
        onScrollChanged(-1);
    }

    @Override
    public final void setFullscreen(boolean isFullscreen) {
        if (getActivity() != null) {
            // The host is assumed to be an AppCompatActivity, for the support action bar.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (isFullscreen) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                // Entering fullscreen hides the status bar, keeps the screen on, allows any
                // orientation and hides the action bar.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(attrs);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                activity.getSupportActionBar().hide();
            } else {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                // Leaving fullscreen clears both flags, locks the activity to portrait and shows
                // the action bar again.
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(attrs);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getSupportActionBar().show();
            }
        }
    }

    @Override
    public final boolean canGoBack() {
        // Returns true only after it has hidden the fullscreen custom view. With no custom view
        // showing, it returns false.
        if (fullscreenHelper != null && fullscreenHelper.customViewShowing) {
            // Leave the fullscreen custom view first
            fullscreenHelper.onHideCustomView();
            return true;
        }
        return false;
    }
}
