package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the feed, article and settings rows. The adapter binds an item with bind; the sizes
 * and spacings are read by the layout manager and item decorations, in pixels, and are 0 unless
 * a row says otherwise.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
        bindContent(item);
    }

    public void bindContent(T content) {
    }

    public int getItemHeight(int position, int totalItems) {
        return 0;
    }

    public int getHeaderHeight(int position, int totalItems) {
        return 0;
    }

    public int getFooterHeight(int position, int totalItems) {
        return 0;
    }

    public int getSpacing(int position, int itemCount) {
        return 0;
    }
}
