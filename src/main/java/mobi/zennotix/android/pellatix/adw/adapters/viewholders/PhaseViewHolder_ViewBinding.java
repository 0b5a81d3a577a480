/*
 * Connects PhaseViewHolder's label field to its view and later releases it. The constructor finds
 * the view by id under the source view and assigns it to the target. unbind nulls that field and
 * then drops the target.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.pellatix.adw.views.LabelView;

public class PhaseViewHolder_ViewBinding<T extends PhaseViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PhaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.labelView = Utils.findRequiredViewAsType(source, R.id.labelview_update_timestamp, "field 'labelView'", LabelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labelView = null;

        this.target = null;
    }
}
