package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;

/**
 * Binds RateView's title and two buttons and routes button clicks to negativeButtonClicked and
 * positiveButtonClicked. Each button is looked up once, then cast to the expected Button type and
 * kept in a private field so unbind can remove its click listener. DebouncingOnClickListener
 * filters rapid repeated clicks before doClick runs. unbind clears the target's fields, detaches
 * both listeners and finally drops the target, so a second call throws.
 */
public class RateView_ViewBinding<T extends RateView> implements Unbinder {
    protected T target;
    private View negativeButtonView;
    private View positiveButtonView;

    @UiThread
    public RateView_ViewBinding(final T target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_rate_title, "field 'textViewTitle'", TextView.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in its error.
        View buttonNegativeView = Utils.findRequiredView(source, R.id.button_rate_negative, "field 'buttonNegative' and method 'negativeButtonClicked'");
        // The cast is checked against Button, the app's common view class, so a layout using a
        // different widget type fails here.
        target.buttonNegative = Utils.castView(buttonNegativeView, R.id.button_rate_negative, "field 'buttonNegative'", Button.class);
        this.negativeButtonView = buttonNegativeView;
        buttonNegativeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.negativeButtonClicked(view);
            }
        });
        View buttonPositiveView = Utils.findRequiredView(source, R.id.button_rate_positive, "field 'buttonPositive' and method 'positiveButtonClicked'");
        target.buttonPositive = Utils.castView(buttonPositiveView, R.id.button_rate_positive, "field 'buttonPositive'", Button.class);
        this.positiveButtonView = buttonPositiveView;
        buttonPositiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.positiveButtonClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewTitle = null;
        target.buttonNegative = null;
        target.buttonPositive = null;

        // Removing the listeners releases the captured target reference held by each anonymous
        // listener.
        negativeButtonView.setOnClickListener(null);
        this.negativeButtonView = null;
        positiveButtonView.setOnClickListener(null);
        this.positiveButtonView = null;

        // Cleared last so the null check above reliably rejects a repeated unbind.
        this.target = null;
    }
}
