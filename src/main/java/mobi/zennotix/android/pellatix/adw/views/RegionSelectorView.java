/*
 * A tappable header that shows a region label and an arrow which flips between pointing down and
 * pointing up. Each toggle inverts the expanded flag and rotates the arrow. Only animated toggles
 * attach this view as the animator listener, so only those notify the registered
 * RegionChangeListeners, and only once the rotation has finished. isActivated reports the expanded
 * flag to callers instead of the View's own activated state.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.RegionChangeListener;

public class RegionSelectorView extends LinearLayout implements Animator.AnimatorListener{

    /**
     * Public and assigned from outside; onAnimationEnd iterates it, so it has to be set before an
     * animated toggle completes.
     */
    public List<RegionChangeListener> listeners;

    private boolean expanded;

    @BindView(R.id.textview) TextView textView;
    @BindView(R.id.imageview) ImageView imageView;

    public RegionSelectorView(Context context) {
        this(context, null);
    }

    public RegionSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegionSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.include_region_selector, this);

        ButterKnife.bind(this);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Always flips the state, whatever the argument. With animated false, passing a null listener
     * means the rotation still plays but no RegionChangeListener is told.
     */
    public final void animateArrow(boolean animated) {
        expanded = !expanded;

        // Rotation targets are absolute, so repeated toggles alternate between -180 and 0 rather
        // than accumulating.
        imageView.animate().rotation(expanded ? -180 : 0).setListener(animated ? this : null).start();
    }

    @Override
    public boolean isActivated() {
        return expanded;
    }

    /**
     * Either child triggers the same animated toggle.
     */
    @OnClick({R.id.textview, R.id.imageview})
    public void onClick() {
        animateArrow(true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Each listener is notified once per completed animated rotation, after expanded already
        // holds its new value.
        for (RegionChangeListener listener: listeners) {
            listener.onRegionSelectorToggled();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
