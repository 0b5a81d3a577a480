/*
 * Turns a feed's raw JSON entries into rows: setFeed reads each entry's type, parses the entry
 * with Gson into that type's class, and fills rows for display and articles with every shown
 * article, each article's timestamp being its index there. Each row's class picks its view type,
 * layout and holder. The live teasers row can later be swapped in place through updateLiveTeasers.
 */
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

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.ArticleCollectionViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.NewsWideItemViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport.LiveTeasersViewHolder;
import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;
import mobi.zennotix.android.pellatix.adw.fragments.base.TeaserSubscriptionHost;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.ArticlesCollectionContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.GroupItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * A section's feed as rows, in feed order: each article of its article groups (the entries whose
 * type parses into a GroupItem: DUO, TRIOLEFT, TRIORIGHT) as a row of its own, and each collection
 * (BREAKINGNEWS, DOSSIER, VIDEOCAROUSEL) as one row with its primary and related articles, and
 * the live match teasers (EVNOTIX) as one row, which follows the host's updates. Entries of other
 * types show no row. articles holds every article shown, in order; an article's
 * timestamp, and a collection's, is the place of its (primary) article there, which its row
 * reports when tapped.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row view types: the live teasers row, a collection row, and every other row, which is a
     * single article.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_COLLECTION = 1;
    private static final int TYPE_LIVE_TEASERS = 2;
    /**
     * One Gson instance is shared by all adapters; Gson can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public final List<SingleItem> articles = new ArrayList<>();
    public EvnoTix liveTeasers;
    /**
     * Holds what each position shows: SingleItem, ArticlesCollectionContainerItem or EvnoTix
     * objects.
     */
    private final List<AbstractNewsFeedItem> rows = new ArrayList<>();

    private final ImageUtils.ImageLoader imageLoader;
    private final ActionListener listener;
    private final TeaserSubscriptionHost teaserSubscriptionHost;

    public NewsFeedAdapter(ImageUtils.ImageLoader imageLoader, ActionListener listener, TeaserSubscriptionHost teaserSubscriptionHost) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.teaserSubscriptionHost = teaserSubscriptionHost;
    }

    public void setFeed(NewsFeed feed) {
        // Both lists and liveTeasers are reset first, so a null feed or null items leaves an empty
        // list.
        articles.clear();
        rows.clear();
        liveTeasers = null;
        if (feed != null && feed.items != null) {
            for (JsonObject entry : feed.items) {
                final JsonElement typeName = entry.get("type");
                // A missing or JSON null type reaches safeValueOf as null; an entry whose type
                // gives no class adds no row.
                final NewsFeedItemType type = NewsFeedItemType.safeValueOf(
                        typeName == null || typeName.isJsonNull() ? null : typeName.getAsString());
                final Class<? extends AbstractNewsFeedItem> clazz = type == null ? null : type.getClazz();
                // Any class that extends GroupItem counts as a group; the entry is parsed into
                // that exact class before its articles are read.
                if (clazz != null && GroupItem.class.isAssignableFrom(clazz)) {
                    final SingleItem[] group = ((GroupItem) GSON.fromJson(entry, clazz)).getArticles();
                    if (group != null) {
                        for (SingleItem article : group) {
                            add(article);
                            rows.add(article);
                        }
                    }
                } else if (clazz == ArticlesCollectionContainerItem.class) {
                    final ArticlesCollectionContainerItem collection = GSON.fromJson(entry, ArticlesCollectionContainerItem.class);
                    // sortOrder and position are the collection's row index; timestamp is taken
                    // before any of its articles are added. Example: after a DUO of two articles
                    // the collection sits at row 2 with timestamp 2, its primary article gets 2
                    // and three related ones 3, 4 and 5, so the next article gets timestamp 6 at
                    // row 3. With no primary article the timestamp is that of the next article
                    // added.
                    collection.sortOrder = rows.size();
                    collection.position = rows.size();
                    collection.timestamp = articles.size();
                    if (collection.primaryArticle != null) {
                        add(collection.primaryArticle);
                    }
                    if (collection.articleList != null) {
                        for (SingleItem article : collection.articleList) {
                            add(article);
                        }
                    }
                    rows.add(collection);
                } else if (clazz == EvnoTix.class) {
                    // With several EVNOTIX entries each gets a row, but liveTeasers keeps only the
                    // last.
                    liveTeasers = GSON.fromJson(entry, EvnoTix.class);
                    rows.add(liveTeasers);
                }
            }
        }
        // A full reset, since any row and the order of all of them may have changed.
        notifyDataSetChanged();
    }

    /**
     * Puts the host's newest live teasers in the place of the row's; its holder shows them itself.
     */
    public void updateLiveTeasers(EvnoTix update) {
        // indexOf compares with equals; with no such row, as when the feed had no EVNOTIX entry
        // and liveTeasers is null, the update is dropped and liveTeasers stays as it was. No
        // notify call follows, so the row is not rebound.
        final int position = rows.indexOf(liveTeasers);
        if (position >= 0) {
            rows.set(position, update);
            liveTeasers = update;
        }
    }

    private void add(SingleItem article) {
        // Each article's timestamp is its index in articles, set just before it is added.
        article.timestamp = articles.size();
        articles.add(article);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        final AbstractNewsFeedItem row = rows.get(position);
        if (row instanceof EvnoTix) {
            return TYPE_LIVE_TEASERS;
        }
        // Anything that is not a collection falls to the article type.
        return row instanceof ArticlesCollectionContainerItem ? TYPE_COLLECTION : TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_COLLECTION) {
            final View view = inflater.inflate(R.layout.listitem_article_collection, parent, false);
            return new ArticleCollectionViewHolder(view, imageLoader, listener);
        }
        if (viewType == TYPE_LIVE_TEASERS) {
            final View view = inflater.inflate(R.layout.listitem_live_teasers, parent, false);
            return new LiveTeasersViewHolder(view, imageLoader, listener, teaserSubscriptionHost);
        }
        final View view = inflater.inflate(R.layout.listitem_news_wide, parent, false);
        return new NewsWideItemViewHolder(view, imageLoader, listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder's generic type is unchecked, so the row's class must match what the holder
        // made for its view type expects.
        holder.bind(rows.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Only BaseViewHolder2 holders release anything when recycled.
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) holder).recycle();
        }
    }
}
