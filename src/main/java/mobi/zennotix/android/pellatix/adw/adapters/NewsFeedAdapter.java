package mobi.zennotix.android.pellatix.adw.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.NewsWideItemViewHolder;
import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.GroupItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * A section's feed as rows: the articles of its article groups (the entries whose type parses into
 * a GroupItem: DUO, TRIOLEFT, TRIORIGHT), in feed order, one row each. An article's timestamp is
 * its position among them, which its row reports when tapped. Entries of other types show no row.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<NewsWideItemViewHolder> {

    private static final Gson GSON = new Gson();

    public final List<SingleItem> articles = new ArrayList<>();

    private final ImageUtils.ImageLoader imageLoader;
    private final ActionListener listener;

    public NewsFeedAdapter(ImageUtils.ImageLoader imageLoader, ActionListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void setFeed(NewsFeed feed) {
        articles.clear();
        if (feed != null && feed.items != null) {
            for (JsonObject entry : feed.items) {
                final JsonElement typeName = entry.get("type");
                final NewsFeedItemType type = NewsFeedItemType.safeValueOf(
                        typeName == null || typeName.isJsonNull() ? null : typeName.getAsString());
                final Class<? extends AbstractNewsFeedItem> clazz = type == null ? null : type.getClazz();
                if (clazz != null && GroupItem.class.isAssignableFrom(clazz)) {
                    final SingleItem[] group = ((GroupItem) GSON.fromJson(entry, clazz)).getArticles();
                    if (group != null) {
                        for (SingleItem article : group) {
                            article.timestamp = articles.size();
                            articles.add(article);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @NonNull
    @Override
    public NewsWideItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news_wide, parent, false);
        return new NewsWideItemViewHolder(view, imageLoader, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsWideItemViewHolder holder, int position) {
        holder.bindItem(articles.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull NewsWideItemViewHolder holder) {
        holder.recycle();
    }
}
