/*
 * Base fragment that loads one value of type T through an Rx request and switches a shared overlay
 * between loading, data, empty, error and no-connection states. After the view is created it shows
 * loading and calls loadData, which cancels any running subscription and either subscribes the
 * observer to createRequest or shows the no-connection state. The observer passes each value to
 * onDataReceived, which shows the data state and hands the value to bindData, and sends any error
 * to the error state. Error-like states are reported to tracking at most once until the page is
 * hidden, and onDestroyView cancels the request before clearing the bound views.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import rx.Observable;
import rx.Subscription;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.DeviceUtils;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.interfaces.views.StateView;
import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

public abstract class AbstractStateFragment<T> extends AbstractUpdateFragment implements StateView {

    protected Unbinder unbinder;

    @BindView(R.id.layout_state)
    RelativeLayout layoutState;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.textview_state)
    TextView textViewState;
    @BindView(R.id.button_state_retry)
    Button buttonRetry;

    /**
     * Last state passed to showState while a view existed; trackError reads it, and it stays null
     * until the first such call.
     */
    public State state;
    /**
     * Set by showState just before showErrorState reads them through getMessageRes and
     * getImageRes, which subclasses may override.
     */
    protected int messageRes;
    protected int imageRes;

    /**
     * Rx callback and subscription
     */
    private Subscription subscription;
    /**
     * One observer serves every request; loadData cancels the previous subscription first, so only
     * the newest request feeds it.
     */
    private final DefaultObserver<T> observer = new DefaultObserver<T>() {
        @Override
        public final void onNext(T data) {
            onDataReceived(data);
        }

        @Override
        public final void onError(Throwable error) {
            showState(State.ERROR);
            Logger.error("state fragment", error.getMessage(), error);
        }
    };

    /**
     * A layout returned by a subclass must still contain the overlay views that the binding looks
     * up as required.
     */
    protected int getLayoutRes() {
        return R.layout.fragment_state;
    }

    /**
     * Top margin applied to the state overlay only while its message text is visible.
     */
    protected int getContentTopMargin() {
        return 0;
    }

    protected boolean isSingleArticle() {
        return false;
    }

    protected int getMessageRes() {
        return messageRes;
    }

    protected int getImageRes() {
        return imageRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false from shouldLoadOnCreate skips both the loading overlay and the first
        // request.
        if (shouldLoadOnCreate(savedInstanceState)) {
            showState(State.LOADING);
            loadData();
        }
    }

    public boolean shouldLoadOnCreate(@Nullable final Bundle savedInstanceState) {
        return true;
    }

    /**
     * Keeps an error state from being tracked more than once until the page is hidden again.
     */
    private boolean trackingSent;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reports the current error state, if any; becoming hidden rearms
        // tracking so the next visit reports again.
        if (isVisibleToUser) {
            trackError();
        } else {
            trackingSent = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before unbinding stops a late result from reaching views that are about to be
        // set to null.
        cancelRequest();
        unbinder.unbind();

        super.onDestroyView();
    }

    public abstract Observable<T> createRequest(Context context);
    public abstract void bindData(T data);

    public final void loadData() {
        cancelRequest();
        Context context = getContext();
        // A missing context, as when the fragment is detached, is handled the same as being
        // offline.
        if (context != null && DeviceUtils.hasInternetConnection(context)) {
            subscription = createRequest(context).subscribe(getObserver());
            startLoading();
        } else {
            showState(State.NO_CONNECTION);
        }
    }

    protected void startLoading() {
        // hook for override
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    protected DefaultObserver<T> getObserver() {
        return observer;
    }

    public void showState(State state) {
        // Without a view the call does nothing, not even recording the state.
        if (getView() == null) {
            return;
        }

        this.state = state;
        switch (state) {
            case EMPTY:
            case ERROR:
            case UNKNOWN:
                this.messageRes = R.string.error_articles;
                this.imageRes = R.drawable.noarticle;
                showErrorState();
                break;
            case NO_CONNECTION:
                this.messageRes = R.string.error_no_internet_connection;
                this.imageRes = R.drawable.nointernet;
                showErrorState();
                break;
            case LOADING:
                setLayoutVisible(true);
                setTextVisible(false);
                setProgressVisible(true);
                setRetryVisible(false);
                break;
            case DATA_LOADED:
                setLayoutVisible(false);
                setTextVisible(false);
                setProgressVisible(false);
                setRetryVisible(false);
                break;
            default:
                break;
        }
    }

    @TargetApi(21)
    public void showErrorState() {
        // The image is drawn above the message; the closing trackError call does nothing if this
        // error was already reported and the page has not been hidden since.
        Drawable drawable = ContextCompat.getDrawable(getContext(), getImageRes());
        textViewState.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textViewState.setText(getMessageRes());
        setLayoutVisible(true);
        setProgressVisible(false);
        setTextVisible(true);
        setRetryVisible(true);
        trackError();
    }

    private void setLayoutVisible(boolean visible) {
        layoutState.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean visible){
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setTextVisible(boolean visible) {
        //Change layout params
        final ViewGroup.LayoutParams layoutParams = layoutState.getLayoutParams();
        // The margin only changes when the overlay's parent gives it FrameLayout params; other
        // parent types leave it untouched.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
            frameLayoutParams.topMargin = visible ? getContentTopMargin() : 0;
        }
        textViewState.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRetryVisible(boolean visible) {
        buttonRetry.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void trackError() {
        // Nothing is sent before any state was shown or while the flag from an earlier report is
        // still set.
        if (trackingSent || state == null) {
            return;
        }

        switch (state) {
            case EMPTY:
            case ERROR:
            case UNKNOWN:
                trackingSent = true;
                final ArticleRequest.ArticleRequestBuilder requestBuilderNoArticle = new ArticleRequest.ArticleRequestBuilder();
                // Example: a single-article screen in the error state sends /error/noarticle, a
                // list screen sends /error/noarticles; both carry the screen type.
                requestBuilderNoArticle.path = isSingleArticle() ? "/error/noarticle" : "/error/noarticles";
                requestBuilderNoArticle.screenType = getScreenType();
                final ArticleRequest requestNoArticle = requestBuilderNoArticle.build();
                TrackingHelper.track(getContext(), requestNoArticle);
                break;
            case NO_CONNECTION:
                trackingSent = true;
                final ArticleRequest.ArticleRequestBuilder requestBuilderNoInternet = new ArticleRequest.ArticleRequestBuilder();
                requestBuilderNoInternet.path = "/error/nointernet";
                requestBuilderNoInternet.screenType = getScreenType();
                final ArticleRequest requestNoInternet = requestBuilderNoInternet.build();
                TrackingHelper.track(getContext(), requestNoInternet);
                break;
            default:
                break;
        }
    }

    /**
     * A null value is ignored here, so subclasses decide what an empty result means; the state
     * switches before bindData so the overlay is hidden while data is bound.
     */
    public void onDataReceived(T data) {
        if (data != null) {
            showState(State.DATA_LOADED);
            bindData(data);
        }
    }

    @OnClick(R.id.button_state_retry)
    void onRetryClicked(View v) {
        loadData();
    }
}
