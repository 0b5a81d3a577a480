/*
 * Binds and clears the text view field of AbstractTextViewHolder and its subclasses;
 * InsetViewHolder_ViewBinding extends this class and adds its own field.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class AbstractTextViewHolder_ViewBinding<T extends AbstractTextViewHolder> implements Unbinder {
    /**
     * Protected so that subclasses can read the target in their own unbind.
     */
    protected T target;

    @UiThread
    public AbstractTextViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws when called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;

        this.target = null;
    }
}
