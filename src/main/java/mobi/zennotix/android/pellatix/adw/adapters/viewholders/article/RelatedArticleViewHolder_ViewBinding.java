/*
 * Connects RelatedArticleViewHolder's image, time and title fields to views in its layout. The
 * constructor finds each required id with a type check. unbind nulls all three fields and refuses
 * a second call.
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

public class RelatedArticleViewHolder_ViewBinding<T extends RelatedArticleViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public RelatedArticleViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the message
        // names the field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_related, "field 'imageView'", ImageView.class);
        target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_related_time, "field 'textViewTime'", TextView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_related_title, "field 'textViewTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // A null target means unbind already ran, so this call throws instead.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.textViewTime = null;
        target.textViewTitle = null;

        this.target = null;
    }
}
