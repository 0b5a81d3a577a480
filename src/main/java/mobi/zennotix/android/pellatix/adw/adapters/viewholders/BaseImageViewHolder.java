package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.BaseContentViewHolder;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * Base of the article rows that show a picture: they load it with the article's image loader and
 * let go of it in clearImage when the row is recycled. Side margins are in pixels, 0 unless a row
 * says otherwise.
 */
public abstract class BaseImageViewHolder<T> extends BaseContentViewHolder<T> {

    protected final ImageUtils.ImageLoader imageLoader;

    public BaseImageViewHolder(View itemView, ImageUtils.ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
    }

    public abstract void clearImage();

    public int getMarginStart(int position, int viewType) {
        return 0;
    }

    public int getMarginEnd(int position, int viewType) {
        return 0;
    }
}
