/*
 * Connects IntroViewHolder's two annotated text-view fields to views in its layout.
 * ButterKnife.bind creates this class, and its constructor finds each required view by id and
 * casts it to the field's type. unbind clears the fields again. It may run once; a second call
 * throws.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;

public class IntroViewHolder_ViewBinding<T extends IntroViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public IntroViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
        target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.textview_label, "field 'textViewLabel'", SoftHyphenTextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // A null target means unbind already ran, so repeated unbinding fails fast here.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.textView = null;
        target.textViewLabel = null;

        this.target = null;
    }
}
