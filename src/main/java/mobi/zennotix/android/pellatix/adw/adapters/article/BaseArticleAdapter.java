/*
 * Lays out an article as one RecyclerView list: ArticleAdapter renders the components first, and
 * this class adds rows after them. Each position maps to a row kind by comparing it with the
 * running totals in counts. setArticle must run before the list is shown, since getItemCount,
 * getItemViewType and onBindViewHolder all read the items, counts and article it sets. Tweet rows
 * find their tweet at bind time by counting earlier tweet components, and their positions gather
 * in tweetPositions, which setArticle empties.
 */
package mobi.zennotix.android.pellatix.adw.adapters.article;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.twitter.sdk.android.core.a.p;
import com.twitter.sdk.android.tweetui.ak;

import java.util.ArrayList;
import java.util.List;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.AuthorViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.CommentsViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.RelatedArticleViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.ShareViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.TweetViewHolder;
import mobi.zennotix.android.pellatix.adw.enums.ArticleComponentType;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;
import mobi.zennotix.android.pellatix.adw.listeners.ImageLoader;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.RelatedArticleItem;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * The article screen's rows: the article's components, then its author line, its share buttons
 * (when it has share counts), its related articles and its comments row (when its GMP video is
 * enabled). The k-th tweet row shows the article's k-th
 * tweet id (tweetIds) once the tweets have arrived (tweets); its position is kept in tweetPositions. counts holds where each part ends: the
 * components (0), the author and share rows (1), the related articles (2) and the whole, comments row included (3). The
 * screen's state (0 shown, 1 paused, 2 destroyed) is kept for the rows.
 */
public class BaseArticleAdapter extends ArticleAdapter {

    /**
     * getItemViewType hands out these four types past the components, and onCreateViewHolder maps
     * them back; every other type goes to ArticleAdapter.
     */
    private static final int TYPE_AUTHOR = 1000;
    private static final int TYPE_SHARE = 1001;
    private static final int TYPE_RELATED = 1002;
    private static final int TYPE_COMMENTS = 1003;

    public ArticleAuthor article;
    /**
     * The totals are cumulative, so each entry is at least the one before, and a part with no rows
     * starts the next part at the same position.
     */
    public final int[] counts = new int[4];
    /** The position of the first live blog component; -1 until it is looked up. */
    public int selriTiaPosition = -1;
    public int state;

    public BaseArticleAdapter(Context context, ImageUtils.ImageLoader imageLoader, ak twitterTweetsProvider,
                              ArticleEventListener listener, InsetListener insetListener,
                              TeaserUpdateSource teaserUpdateSource, ImageLoader imageGalleryLoader,
                              AttachmentListener attachmentListener, ArticleSettings articleSettings, ViewGroup parent) {
        super(context, imageLoader, twitterTweetsProvider, listener, insetListener, teaserUpdateSource,
                imageGalleryLoader, attachmentListener, articleSettings, parent);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setArticle(ArticleAuthor article) {
        this.article = article;
        // A missing article or component list becomes an empty list, so counts[0] and the tweet
        // scan never see null; otherwise the article's own list is used as it is.
        items = article == null || article.components == null ? new ArrayList<>() : article.components;
        // Old tweet positions belong to the previous article's rows, so they are dropped before
        // the new totals are built.
        tweetPositions.clear();
        counts[0] = items.size();
        // Example: 5 components, shares, 3 related articles and an enabled video give counts 5, 7,
        // 10, 11, so 0 to 4 are components, 5 author, 6 share, 7 to 9 related and 10 comments.
        // With no article, every total equals counts[0].
        counts[1] = counts[0] + (article == null ? 0 : 1) + (hasShares() ? 1 : 0);
        counts[2] = counts[1] + (article == null || article.relatedArticles == null ? 0 : article.relatedArticles.size());
        counts[3] = counts[2] + (article != null && article.gmpVideo != null && article.gmpVideo.enabled ? 1 : 0);
        notifyDataSetChanged();
    }

    private boolean hasShares() {
        // Every link is checked, so a partly filled article gives false instead of throwing; an
        // empty counts array also means no share row.
        return article != null && article.share != null && article.share.counts != null && article.share.counts.length > 0;
    }

    @Override
    public int getItemCount() {
        return counts[3];
    }

    @Override
    public int getItemViewType(int position) {
        if (position < counts[0]) {
            return super.getItemViewType(position);
        }
        // With no article the count stops at counts[0], so this author position is never asked
        // for.
        if (position == counts[0]) {
            return TYPE_AUTHOR;
        }
        if (position >= counts[2]) {
            return TYPE_COMMENTS;
        }
        // Without shares counts[1] is counts[0]+1, so the position after the author is already
        // related: with counts 5, 6, 9, position 6 is the first related article.
        return position < counts[1] ? TYPE_SHARE : TYPE_RELATED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_AUTHOR:
                return new AuthorViewHolder(inflate(R.layout.listitem_article_author, parent), listener);
            case TYPE_SHARE:
                return new ShareViewHolder(inflate(R.layout.listitem_article_share, parent), listener);
            case TYPE_RELATED:
                return new RelatedArticleViewHolder(inflate(R.layout.listitem_article_related, parent), imageLoader, listener);
            case TYPE_COMMENTS:
                return new CommentsViewHolder(inflate(R.layout.listitem_article_attachment, parent), attachmentListener);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tweets are tested first, by holder class, because tweet rows lie inside the component
        // range and would otherwise take ArticleAdapter's binding.
        if (holder instanceof TweetViewHolder) {
            bindTweet((TweetViewHolder) holder, position);
        } else if (position < counts[0]) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof AuthorViewHolder) {
            ((AuthorViewHolder) holder).bind(article);
        } else if (holder instanceof ShareViewHolder) {
            ((ShareViewHolder) holder).bind(article.share.counts);
        } else if (holder instanceof RelatedArticleViewHolder) {
            // Related rows are indexed from counts[1], so with counts[1] at 7, position 8 binds
            // the second related article.
            RelatedArticleItem relatedArticle = article.relatedArticles.get(position - counts[1]);
            // The timestamp is overwritten with that index, so the row reports its place in the
            // related list.
            relatedArticle.timestamp = position - counts[1];
            ((RelatedArticleViewHolder) holder).bind(relatedArticle);
        } else if (holder instanceof CommentsViewHolder) {
            ((CommentsViewHolder) holder).bind(article.gmpVideo.position);
        }
    }

    private void bindTweet(TweetViewHolder holder, int position) {
        // Counting the tweet components before this position gives which tweet id the row shows:
        // with tweets at positions 2 and 6, the row at 6 uses index 1.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i).getType() == ArticleComponentType.TWITTERTWEET) {
                index++;
            }
        }
        // Rebinding the same row must not record its position twice.
        if (!tweetPositions.contains(position)) {
            tweetPositions.add(position);
        }
        final List<Long> tweetIds = article.tweetIds;
        // The row gets null when there are no ids or fewer ids than tweet rows.
        holder.bind(tweetIds != null && index < tweetIds.size() ? (p) tweets.get(tweetIds.get(index)) : null);
    }
}
