/*
 * Extends the text view binding with InsetViewHolder's title field. The superclass binds the text
 * view first, and then the title view is looked up.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class InsetViewHolder_ViewBinding<T extends InsetViewHolder> extends AbstractTextViewHolder_ViewBinding<T> {

    @UiThread
    public InsetViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, which sets this.target to null, so the title field
        // can still be cleared afterwards.
        T target = this.target;

        super.unbind();

        target.textViewTitle = null;
    }
}
