package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;

/**
 * Base of the article content rows: bind hands the item to bindItem, and the rows may give their
 * own margins in pixels (0 unless a row says otherwise).
 */
public abstract class BaseContentViewHolder<T> extends BaseViewHolder<T> {

    public BaseContentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(T item) {
        bindItem(item);
    }

    public void bindItem(T item) {
    }

    public int getMarginTop(int position, int viewType) {
        return 0;
    }

    public int getBottomSpacing(int position, int itemCount) {
        return 0;
    }
}
