/*
 * Assigns AuthorViewHolder's three text views from the source view and reads the regular padding
 * in pixels from the source's resources. unbind nulls the view fields and the target.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class AuthorViewHolder_ViewBinding<T extends AuthorViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AuthorViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textViewAuthor = Utils.findRequiredViewAsType(source, R.id.textview_author, "field 'textViewAuthor'", TextView.class);
        target.textViewLastUpdate = Utils.findRequiredViewAsType(source, R.id.textview_last_update, "field 'textViewLastUpdate'", TextView.class);
        target.textViewCredit = Utils.findRequiredViewAsType(source, R.id.textview_credit, "field 'textViewCredit'", TextView.class);

        // getDimensionPixelSize rounds the dimension to whole pixels. unbind leaves this int in
        // place because it holds no view reference.
        target.paddingRegular = source.getResources().getDimensionPixelSize(R.dimen.padding_regular);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewAuthor = null;
        target.textViewLastUpdate = null;
        target.textViewCredit = null;

        this.target = null;
    }
}
