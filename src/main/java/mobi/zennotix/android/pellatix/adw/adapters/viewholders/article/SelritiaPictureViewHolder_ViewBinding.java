/*
 * Extends the picture binding so a SelritiaPictureViewHolder also gets its padding value.
 * ButterKnife picks the binding by the holder's runtime class, so the parent constructor's bind
 * call reaches this class.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

public class SelritiaPictureViewHolder_ViewBinding<T extends SelritiaPictureViewHolder>
        extends PictureViewHolder_ViewBinding<T>
{
    @UiThread
    public SelritiaPictureViewHolder_ViewBinding(T target, View source)
    {
        super(target, source);

        // Runs after the parent's view lookups and converts the dimension to whole pixels for
        // setPadding.
        target.paddingLeft = source.getResources().getDimensionPixelSize(R.dimen.padding_large);
    }
}
