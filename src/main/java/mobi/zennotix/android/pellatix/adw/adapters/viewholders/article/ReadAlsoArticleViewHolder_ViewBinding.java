/*
 * Connects ReadAlsoArticleViewHolder's image and title fields to views in its layout. The
 * constructor finds each required id with a type check. unbind nulls both fields and throws if it
 * is called again.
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

public class ReadAlsoArticleViewHolder_ViewBinding<T extends ReadAlsoArticleViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public ReadAlsoArticleViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // A missing id, or a view of the wrong type, throws at once with the quoted field name.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_readalso, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview_readalso, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // unbind nulls this.target at its end, so a null here means a repeated call.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.textView = null;

        this.target = null;
    }
}
