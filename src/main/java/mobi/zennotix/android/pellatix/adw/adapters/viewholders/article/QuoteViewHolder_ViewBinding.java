/*
 * Connects QuoteViewHolder's quote and quotee text fields to views in its layout. The constructor
 * looks up each required id with a type check. unbind nulls both fields and refuses a second call.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuoteViewHolder_ViewBinding<T extends QuoteViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public QuoteViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // Both fields use the framework TextView type, so a view of another type under either id
        // fails here with the quoted field name.
        target.textViewQuote = Utils.findRequiredViewAsType(source, R.id.textview_quote, "field 'textViewQuote'", TextView.class);
        target.textViewQuotee = Utils.findRequiredViewAsType(source, R.id.textview_quotee, "field 'textViewQuotee'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // The target is nulled at the end of unbind, so finding it null means unbind already ran.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.textViewQuote = null;
        target.textViewQuotee = null;

        this.target = null;
    }
}
