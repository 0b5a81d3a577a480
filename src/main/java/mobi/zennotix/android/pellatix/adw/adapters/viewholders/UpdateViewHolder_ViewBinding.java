/*
 * Assigns UpdateViewHolder's timestamp, icon, title and nested list fields from views found by id
 * under the source view, and clears them in unbind. Every lookup goes through a required-view
 * helper, so a layout that lacks one of these ids, or holds a view of another type, fails at
 * construction instead of leaving a null field.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.views.LabelView;

public class UpdateViewHolder_ViewBinding<T extends UpdateViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UpdateViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.timestamp = Utils.findRequiredViewAsType(source, R.id.labelview_update_timestamp, "field 'timestamp'", LabelView.class);
        target.imageViewUpdateIcon = Utils.findRequiredViewAsType(source, R.id.imageview_selritia_update_icon, "field 'imageViewUpdateIcon'", ImageView.class);
        target.textViewUpdateTitle = Utils.findRequiredViewAsType(source, R.id.textview_selritia_update_title, "field 'textViewUpdateTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_updates, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timestamp = null;
        target.imageViewUpdateIcon = null;
        target.textViewUpdateTitle = null;
        // Nulling the fields drops the holder's references to these views.
        target.recyclerView = null;

        this.target = null;
    }
}
