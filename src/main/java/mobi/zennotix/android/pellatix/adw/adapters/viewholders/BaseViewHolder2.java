package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * Base of the feed rows that load pictures: bind hands the item to bindItem, recycle lets go of
 * the row's pictures, and the sizes that the feed's layout manager asks are in pixels (0 unless a
 * row says otherwise).
 */
public abstract class BaseViewHolder2<T> extends BaseViewHolder<T> {

    protected ImageUtils.ImageLoader imageLoader;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public BaseViewHolder2(View itemView, ImageUtils.ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindContent(T content) {
        bindItem(content);
    }

    public void bindItem(T item) {
    }

    public void recycle() {
    }

    public int getSpanSize(int spanCount) {
        return 0;
    }

    public int getItemWidth(int spanSize, int spanCount) {
        return 0;
    }

    public int getWidth(int maxWidth, int maxHeight) {
        return 0;
    }

    public int getHeight(int maxWidth, int maxHeight) {
        return 0;
    }
}
