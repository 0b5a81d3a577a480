/*
 * Assigns CaptionViewHolder's text view and image view fields from the source view and clears them
 * in unbind. Each lookup uses a required-view helper that fails when the id is missing or the view
 * has another type.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class CaptionViewHolder_ViewBinding<T extends CaptionViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CaptionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_caption, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        target.imageView = null;

        this.target = null;
    }
}
