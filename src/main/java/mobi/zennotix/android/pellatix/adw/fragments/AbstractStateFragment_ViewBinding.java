/*
 * Binds the state overlay views into the state fragment's fields and routes clicks on the retry
 * button to onRetryClicked, then undoes both on unbind. Subclass bindings extend it and clear
 * their own fields after calling its unbind.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;

public class AbstractStateFragment_ViewBinding<T extends AbstractStateFragment> implements Unbinder {

    protected T target;

    private View retryView;

    @UiThread
    public AbstractStateFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.layoutState = Utils.findRequiredViewAsType(source, R.id.layout_state, "field 'layoutState'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        target.textViewState = Utils.findRequiredViewAsType(source, R.id.textview_state, "field 'textViewState'", TextView.class);
        // The retry view is looked up once, cast into the field and kept in retryView so its
        // listener can be removed later.
        View view = Utils.findRequiredView(source, R.id.button_state_retry, "field 'buttonRetry' and method 'onRetryClicked'");
        target.buttonRetry = Utils.castView(view, R.id.button_state_retry, "field 'buttonRetry'", Button.class);
        retryView = view;
        // The debouncing listener ignores clicks that follow too closely, which limits repeated
        // loads from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRetryClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind fails at once because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutState = null;
        target.progressBar = null;
        target.textViewState = null;
        target.buttonRetry = null;

        retryView.setOnClickListener(null);
        retryView = null;

        this.target = null;
    }
}
