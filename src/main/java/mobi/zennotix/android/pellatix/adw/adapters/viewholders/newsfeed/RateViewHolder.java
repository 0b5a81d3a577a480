/*
 * Drives a rating card that walks the user through up to three panels held in a ViewAnimator. Step
 * 0 is the opening question; a negative answer moves to step 1 and a positive one to step 2, and
 * each move slides the animator forward. On step 1 or 2 a positive answer hands itemView and the
 * stored rating to the listener's feedback or rate callback, and a negative answer dismisses the
 * card. Both RateViews and the header report back to this holder, and each choice is logged and
 * tracked with a label for its step.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewAnimator;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.listeners.RateListener;
import mobi.zennotix.android.pellatix.adw.listeners.RateButtonListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.RatingCardItem;
import mobi.zennotix.android.pellatix.adw.utils.analytics.EventLogger;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout;
import mobi.zennotix.android.pellatix.adw.views.RateView;

public class RateViewHolder extends BaseViewHolder implements RateListener, RateButtonListener {

    @BindView(R.id.viewanimator_rate) ViewAnimator viewAnimator;
    @BindView(R.id.headerlabel_rate) HeaderLabelLayout header;
    @BindView(R.id.rateview_one) RateView rateViewOne;
    @BindView(R.id.rateview_two) RateView rateViewTwo;

    private final ActionListener listener;
    /**
     * Current panel: 0 is the opening question, 1 is reached by a negative answer and 2 by a
     * positive one. It is set to 0 only in the constructor, and bind leaves it as it is.
     */
    private int step;
    /**
     * Copied from the bound RatingCardItem and passed unchanged to every listener callback except
     * onDismiss, which forwards its own argument.
     */
    private int rating;

    public RateViewHolder(View view, final ActionListener listener) {
        super(view);
        ButterKnife.bind(this, itemView);

        // Both views share this holder as listener, so the click handlers choose their action from
        // step, not from which view was tapped.
        rateViewOne.setListener(this);
        rateViewTwo.setListener(this);

        this.listener = listener;

        final Animation animationOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out_left);
        animationOut.setInterpolator(new DecelerateInterpolator());
        Animation animationIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_right);
        animationIn.setInterpolator(new DecelerateInterpolator());
        viewAnimator.setInAnimation(animationIn);
        viewAnimator.setOutAnimation(animationOut);

        step = 0;

        header.setIcon(R.drawable.logo_rating_header);
    }

    @Override
    public final void bind(Object item) {
        rating = ((RatingCardItem) item).rating;

        // Rewired on every bind, and dismissId records the adapter position as it is at bind time.
        header.listener = this;
        header.dismissId = getAdapterPosition();
    }

    @Override
    public final void onDismiss(int rating) {
        if (listener != null) {
            listener.onCardDismissed(rating);
        }
    }

    @Override
    public final void onNegativeClicked() {
        if (step == 0) {
            step = 1;
            // rateViewTwo receives the new step before showNext slides it in, so the same view
            // serves both step 1 and step 2.
            rateViewTwo.setStep(step);
            viewAnimator.showNext();
            EventLogger.log("rate", "dialog1", "n");
            TrackingHelper.track("click info", "home/feedback/nietzo", "");
        } else {
            if (listener != null) {
                listener.onCardDismissed(rating);
                // Logging here runs only when a listener exists, and a negative answer at step 0
                // never reaches this branch because the branch above handles it.
                if (step == 1) {
                    EventLogger.log("rate", "dialog feedback", "n");
                    TrackingHelper.track("click info", "home/feedback/verbeteren/nu niet", "");
                } else if (step == 2) {
                    EventLogger.log("rate", "dialog rate", "n");
                    TrackingHelper.track("click info", "home/feedback/beoordeling/nu niet", "");
                }
            }
        }
    }

    @Override
    public final void onPositiveClicked() {
        // A positive answer at step 0 jumps straight to step 2 (0 -> 2), and a second positive
        // answer then calls onRateClicked. Steps 1 and 2 leave step unchanged, so each further tap
        // repeats the callback.
        switch (step) {
            case 0:
                step = 2;
                rateViewTwo.setStep(step);
                viewAnimator.showNext();
                EventLogger.log("rate", "dialog1", "y");
                TrackingHelper.track("click info", "home/feedback/goed", "");
                break;
            case 1:
                listener.onFeedbackClicked(itemView, rating);
                EventLogger.log("rate", "dialog feedback", "y");
                TrackingHelper.track("click info", "home/feedback/verbeteren/ja doe ik", "");
                break;
            case 2:
                listener.onRateClicked(itemView, rating);
                EventLogger.log("rate", "dialog rate", "y");
                TrackingHelper.track("click info", "home/feedback/beoordeling/ja doe ik", "");
                break;
        }
    }
}
