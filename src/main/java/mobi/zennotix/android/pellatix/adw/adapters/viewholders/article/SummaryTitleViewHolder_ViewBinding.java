/*
 * Binds the single TextView with id textview into a SummaryTitleViewHolder and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SummaryTitleViewHolder_ViewBinding<T extends SummaryTitleViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public SummaryTitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The holder's constructor calls setText right after this lookup, so a missing or mistyped
        // view fails here first, with the field named in the message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;

        this.target = null;
    }
}
