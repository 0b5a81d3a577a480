package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;

/**
 * Supplies PagerIndicatorView's circleRadius and circleSpacing from dimension resources, converted
 * to whole pixels by getDimensionPixelSize. No views or listeners are bound, so unbind only drops
 * the target reference and rejects a second call.
 */
public class PagerIndicatorView_ViewBinding<T extends PagerIndicatorView> implements Unbinder {
    protected T target;

    @Deprecated
    @UiThread
    public PagerIndicatorView_ViewBinding(T target, View source) {
        // Only the context of the source view is needed, so this form simply delegates.
        this(target, source.getContext());
    }

    @UiThread
    public PagerIndicatorView_ViewBinding(T target, Context context) {
        this.target = target;

        Resources res = context.getResources();
        // These become the defaults; PagerIndicatorView.onMeasure replaces them when fillWidth is
        // set.
        target.circleRadius = res.getDimensionPixelSize(R.dimen.circle_radius);
        target.circleSpacing = res.getDimensionPixelSize(R.dimen.circle_spacing);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
