/*
 * Connects PictureViewHolder's three view fields and its click method to the layout. The
 * constructor finds the image view, keeps it in imageClickView and attaches a click listener that
 * calls pictureClicked. It then finds the caption text and icon. unbind nulls the fields and
 * detaches the listener, and a second call throws.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.common.views.TextView;

public class PictureViewHolder_ViewBinding<T extends PictureViewHolder>
        implements Unbinder
{
    protected T target;

    /**
     * The image view is kept here so unbind can remove the click listener even after the target's
     * field is nulled.
     */
    private View imageClickView;

    @UiThread
    public PictureViewHolder_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // The view is found once and used both as the field and as the click source. The message
        // names both uses, so a missing id reports the field and the method together.
        target.imageView = Utils.castView(view = Utils.findRequiredView(source, R.id.imageview, "field 'imageView' and method 'pictureClicked'"), R.id.imageview, "field 'imageView'", RatioImageView.class);
        imageClickView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick
        // forwards them to the holder.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view)
            {
                target.pictureClicked(view);
            }
        });

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textview_caption, "field 'textViewCaption'", TextView.class);
        target.imageViewCaption = Utils.findRequiredViewAsType(source, R.id.imageview_caption, "field 'imageViewCaption'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of touching nulled state.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.textViewCaption = null;
        target.imageViewCaption = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        imageClickView.setOnClickListener(null);
        imageClickView = null;

        this.target = null;
    }
}
