/*
 * Shows one match teaser in a feed: time, score, team names and logos, shootout markers and an
 * optional tiebreak line. The two public constructors select the mode. With a TeaserUpdateSource
 * the holder shows the separator and follows live updates; with an ActionListener it sizes itself
 * and forwards clicks. bind serves both the first display and every live refresh, since
 * updateSubscriber calls it with each teaser the source pushes. The subscribed flag carries the
 * subscription state between those bind calls, and recycle releases the two logo images.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class EvnoTixViewHolder extends BaseViewHolder2<Teaser> implements View.OnClickListener {

    @BindView(R.id.layout_live_teaser_container) LinearLayout linearLayoutContainer;
    @BindView(R.id.textview_live_teaser_time) TextView textViewTime;
    @BindView(R.id.textview_live_teaser_score) TextView textViewScore;
    @BindView(R.id.textview_live_teaser_score_tiebreak) TextView textViewTieBreakScore;
    @BindView(R.id.textview_live_teaser_home_shootout) TextView textViewHomeShootout;
    @BindView(R.id.textview_live_teaser_home) TextView textViewHome;
    @BindView(R.id.textview_live_teaser_visitor) TextView textViewVisitors;
    @BindView(R.id.textview_live_teaser_visitor_shootout) TextView textViewVisitorsShootout;
    @BindView(R.id.imageview_live_teaser_home) ImageView imageViewHome;
    @BindView(R.id.imageview_live_teaser_visitor) ImageView imageViewVisitors;
    @BindDrawable(R.drawable.last_scored_indicator) Drawable lastScoredIndicator;
    @BindDrawable(R.drawable.transparent_last_scored_indicator) Drawable transparentLastScoredIndicator;
    @BindView(R.id.separator_live_teaser) View separator;
    @BindView(R.id.view_live_teaser_ongoing_indicator) View viewOngoingIndicator;
    @BindView(R.id.layout_live_teaser) LinearLayout layoutEvnoTix;
    /**
     * Set only by the update-mode constructor; when it is non-null, bind subscribes and
     * unsubscribes based on the teaser's ongoing flag.
     */
    private TeaserUpdateSource updateSource;
    /**
     * True only in update mode. When it is set, bind shows the separator and hides the ongoing
     * indicator, and when it is not, bind does the reverse.
     */
    private boolean showSeparator;
    /**
     * Set only by the click-mode constructor; a non-null value enables the width handling in bind
     * and the click forwarding in onClick.
     */
    private ActionListener clickListener;
    private boolean fullWidth;
    /**
     * Mirrors the ongoing flag of the last bound teaser while updateSource is set, so a listener
     * is added only once per ongoing run.
     */
    private boolean subscribed = false;
    private Teaser teaser;
    /**
     * Each pushed teaser goes straight through bind; errors are only logged, which leaves the last
     * shown teaser on screen.
     */
    private final Observer<? super Teaser> updateSubscriber = new DefaultObserver() {
        @Override
        public final void onNext(Object o) {
            Teaser newTeaser = (Teaser) o;
            bind(newTeaser);
        }

        @Override
        public final void onError(Throwable t) {
            Logger.error("MatchSummary", "Could not correctly receive teaser update in EvnoTixViewHolder", t);
        }
    };

    private EvnoTixViewHolder(View view, ImageUtils.ImageLoader imageLoader) {
        super(view, imageLoader);
        ButterKnife.bind(this, itemView);
    }

    public EvnoTixViewHolder(View view, ImageUtils.ImageLoader imageLoader, TeaserUpdateSource updateSource) {
        this(view, imageLoader);
        this.updateSource = updateSource;
        this.showSeparator = true;
    }

    public EvnoTixViewHolder(View view, ImageUtils.ImageLoader imageLoader, ActionListener clickListener, boolean fullWidth) {
        this(view, imageLoader);
        this.clickListener = clickListener;
        this.itemView.setOnClickListener(this);
        this.fullWidth = fullWidth;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void bind(Teaser newTeaser) {
        // Stored even when null, and a null teaser skips every view update below, so the views
        // keep their previous content.
        teaser = newTeaser;
        if (teaser != null) {
            if (clickListener != null) {
                if (fullWidth) {
                    linearLayoutContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // Without full width the teaser layout gets 80% of the screen width,
                    // truncated; for example, 1079 px gives 863.2, which becomes 863.
                    final int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
                    linearLayoutContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutEvnoTix.getLayoutParams().width = (int) (screenWidth * 0.8);
                }
            }

            viewOngoingIndicator.setVisibility(showSeparator ? View.GONE : View.VISIBLE);
            textViewTime.setText(teaser.timestamp);
            textViewScore.setText(newTeaser.score);

            textViewHome.setText(teaser.home.name);
            if (!TextUtils.isEmpty(teaser.home.logoUrl)) {
                // Logos load only for non-empty URLs; otherwise the ImageView keeps whatever it
                // last showed unless recycle cleared it.
                imageLoader.load(imageViewHome, teaser.home.logoUrl);
            }
            textViewVisitors.setText(teaser.visitor.name);
            if (!TextUtils.isEmpty(teaser.visitor.logoUrl)) {
                imageLoader.load(imageViewVisitors, teaser.visitor.logoUrl);
            }

            separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);

            if (updateSource != null) {
                // Subscribe to or unsubscribe from updates when an ongoing update state is detected
                if (newTeaser.ongoing && !subscribed) {
                    updateSource.addTeaserListener(updateSubscriber);
                } else if (!newTeaser.ongoing && subscribed) {
                    updateSource.onSelritiaStopped();
                }
                // Trace: an ongoing teaser while unsubscribed adds the listener and sets
                // subscribed. Further ongoing updates do nothing. The first teaser that is not
                // ongoing calls onSelritiaStopped and sets subscribed back to false.
                subscribed = newTeaser.ongoing;
            }

            // Home is checked first, so if both sides are flagged the indicator shows on the home
            // side, and the transparent drawable takes the opposite side.
            if(teaser.home.scoredLast) {
                textViewScore.setCompoundDrawablesWithIntrinsicBounds(lastScoredIndicator, null, transparentLastScoredIndicator, null);
            } else if(teaser.visitor.scoredLast) {
                textViewScore.setCompoundDrawablesWithIntrinsicBounds(transparentLastScoredIndicator, null, lastScoredIndicator, null);
            } else {
                textViewScore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            textViewHomeShootout.setVisibility(teaser.home.hasShootout ? View.VISIBLE : View.GONE);
            textViewVisitorsShootout.setVisibility(teaser.visitor.hasShootout ? View.VISIBLE : View.GONE);

            // Shown only when the trimmed tiebreak contains a dash. Every dash is replaced by the
            // evnotix_shootout_tiebreak string with one space on each side, so "4-3" becomes "4 X
            // 3", where X is that string.
            if (!TextUtils.isEmpty(teaser.tiebreaker) && teaser.tiebreaker.trim().contains("-")) {
                String format = " %s ";
                String shootOut = textViewTieBreakScore.getResources().getString(R.string.evnotix_shootout_tiebreak);
                format = String.format(format, shootOut);
                String tieBreakerReplacedText = teaser.tiebreaker.trim().replace("-", format);
                textViewTieBreakScore.setVisibility(View.VISIBLE);
                textViewTieBreakScore.setText(tieBreakerReplacedText);
            } else {
                textViewTieBreakScore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void recycle() {
        // Clears both logos so a recycled holder does not show the previous match's images.
        ImageUtils.ImageLoader.clear(imageViewHome);
        ImageUtils.ImageLoader.clear(imageViewVisitors);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && !TextUtils.isEmpty(teaser.detailUrl)) {
            final int idLiveStart = teaser.detailUrl.lastIndexOf("/");
            final int idLiveEnd = teaser.detailUrl.lastIndexOf("?");
            // Forwards the teaser's index and this holder's adapter position; the detail URL only
            // decides whether the call happens. teaser must have been bound before a click,
            // because its field is read directly.
            clickListener.onTeaserClicked(teaser.index, getAdapterPosition());
        }
    }

    @Override
    public int getWidth(int maxWidth, int maxHeight) {
        // Width and height both return evnoTixSize whatever limits are passed in, so the item is
        // sized as a square.
        ItemDimens itemDimens = ItemDimens.get(itemView.getContext());
        return itemDimens.evnoTixSize;
    }

    @Override
    public int getHeight(int maxWidth, int maxHeight) {
        ItemDimens itemDimens = ItemDimens.get(itemView.getContext());
        return itemDimens.evnoTixSize;
    }
}
