package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import android.view.View;

import com.bumptech.glide.Glide;

import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * A row that binds one item and loads its images with Glide; recycle lets go of them.
 */
public abstract class BindableViewHolder<T> extends BaseViewHolder<T> {

    protected final ImageUtils.ImageLoader imageLoader;

    public BindableViewHolder(final View itemView) {
        super(itemView);
        this.imageLoader = new ImageUtils.ImageLoader(Glide.with(itemView));
    }

    public void recycle() {
    }
}
