/*
 * Shows an array of SingleItem teasers as wide news rows, all of one view type, each holder
 * getting the shared image loader and the action listener that taps go to.
 */
package mobi.zennotix.android.pellatix.adw.adapters.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.NewsWideItemViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * A collection's related articles (items), one row each, for the collection at position in its
 * feed; a tapped row reports its article's place in the feed (its timestamp) to the listener.
 */
public class ArticleItemAdapter extends RecyclerView.Adapter<NewsWideItemViewHolder> {

    /**
     * Starts as an empty array, so there are no rows before it is set; assigning the field does
     * not notify the list, so callers must do that themselves.
     */
    public SingleItem[] items = new SingleItem[0];
    public int position;

    private final Context context;
    private final ImageUtils.ImageLoader imageLoader;
    private final ActionListener listener;

    public ArticleItemAdapter(Context context, ImageUtils.ImageLoader imageLoader, ActionListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array also counts as no rows.
        return items == null ? 0 : items.length;
    }

    @NonNull
    @Override
    public NewsWideItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.listitem_news_wide, parent, false);
        return new NewsWideItemViewHolder(view, imageLoader, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsWideItemViewHolder holder, int position) {
        holder.bindItem(items[position]);
    }

    @Override
    public void onViewRecycled(@NonNull NewsWideItemViewHolder holder) {
        // Lets the holder release what it bound before it is reused for another item.
        holder.recycle();
    }
}
