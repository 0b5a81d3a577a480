/*
 * Shows an embedded Twitter timeline inside an article as a scrolling list. bindContent asks
 * getUserTimeline for a timeline built from the first usable field of the TwitterEmbedContent,
 * checked in the order screen name, collection id, query, then list slug with owner. When one is
 * found it is wrapped in an aj adapter for the list and the list is sized to half the screen; when
 * none is found the whole item is hidden. The three height methods return the same ItemDimens
 * height for every position.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.core.a.p;
import com.twitter.sdk.android.tweetui.aj;
import com.twitter.sdk.android.tweetui.ak;
import com.twitter.sdk.android.tweetui.ao;
import com.twitter.sdk.android.tweetui.ap;
import com.twitter.sdk.android.tweetui.e_2;
import com.twitter.sdk.android.tweetui.v;
import com.twitter.sdk.android.tweetui.x;

import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.pellatix.adw.models.article.content.TwitterEmbedContent;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class TwitterTimelineViewHolder extends BaseArticleViewHolder {

    @BindView(R.id.listview_twitter_timeline) ListView listView;
    
    public TwitterTimelineViewHolder(View view, ak articleViewPager) {
        super(view, articleViewPager);

        // Fills listView from itemView before any bind; bindContent relies on it being non-null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bindContent(final Object content) {
        // content must be a TwitterEmbedContent: another type fails the cast, and null passes the
        // cast but throws once getUserTimeline reads its fields.
        TwitterEmbedContent twitterEmbedContent = (TwitterEmbedContent)content;
            Context context = itemView.getContext();
            final x<p> timeline = getUserTimeline(twitterEmbedContent);
            if (timeline != null) {
                aj.a_2 listViewBuilder = new aj.a_2(context);
                listViewBuilder.b = timeline;
                // Only b is set above, so the other three values are whatever the builder's
                // constructor gave them.
                aj adapter = new aj(listViewBuilder.a, listViewBuilder.b, listViewBuilder.d, listViewBuilder.c);
                listView.setAdapter(adapter);
                itemView.setVisibility(View.VISIBLE);
                int height = DisplayUtils.getScreenHeight(context);
                // Half the screen height, truncated: a 1920-pixel screen gives a 960-pixel list.
                // The item is made visible again because an earlier bind of this recycled holder
                // may have hidden it.
                listView.getLayoutParams().height = (int)(height * .5f);
            } else {
                // With no usable source the item collapses: GONE removes it from layout and the
                // list height is zeroed so no space is kept.
                itemView.setVisibility(View.GONE);
                listView.getLayoutParams().height = 0;
            }
    }

    @Override
    public final int getItemHeight(int position, int totalItems) {
        // Header, item and footer heights all come from this one ItemDimens value; position and
        // totalItems are ignored.
        return ItemDimens.get(itemView.getContext()).height;
    }

    @Override
    public final int getHeaderHeight(int position, int totalItems) {
        return ItemDimens.get(itemView.getContext()).height;
    }

    @Override
    public final int getFooterHeight(int position, int totalItems) {
        return ItemDimens.get(itemView.getContext()).height;
    }

    /**
     * Builds a timeline from the first content field that is set, so a screen name wins over a
     * collection id, a query or a list. Returns null when none applies; an IllegalStateException
     * can only come from the builder checks below.
     */
    private x<p> getUserTimeline(TwitterEmbedContent content) {
        x<p> timeline = null;
        if (!TextUtils.isEmpty(content.screenName)) {
            ap.a_2 builder = new ap.a_2(getSession());
            builder.c = content.screenName;
            timeline = new ap(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f);
        } else if (content.collectionId > 0) {
            e_2.a_2 builder = new e_2.a_2(getSession());
            builder.b = content.collectionId;
            if (builder.b == null) {
                throw new IllegalStateException("collection id must not be null");
            }
            timeline = new e_2(builder.a, builder.b, builder.c);
        } else if (!TextUtils.isEmpty(content.query)) {
            // Retrieve a timeline of Search
            v.a_2 builder = new v.a_2(getSession());
            builder.b = content.query;
            // The query was just found non-empty, so this check cannot throw here.
            if (builder.b == null) {
                throw new IllegalStateException("query must not be null");
            }
            timeline = new v(builder.a, builder.b, builder.d, builder.c, builder.e, builder.f);
        } else if (!TextUtils.isEmpty(content.listSlug) && !TextUtils.isEmpty(content.listOwner)) {
            // Retrieve a timeline of Lists
            ao.a_2 builder = new ao.a_2(getSession());
            String slug = content.listSlug;
            String ownerScreenName = content.listOwner;
            builder.c = slug;
            builder.e = ownerScreenName;
            // c was just set to a non-empty slug, so this passes only if the builder's constructor
            // left b null; otherwise the else branch throws.
            if ((builder.b != null) ^ (builder.c != null)) {
                // e holds the non-empty owner, so this inner check cannot throw here.
                if (builder.c != null
                        && builder.d == null && builder.e == null) {
                    throw new IllegalStateException("slug/owner pair must set owner via ownerId or ownerScreenName");
                }
                // Returns directly instead of assigning timeline; the caller gets the same result
                // either way.
                return new ao(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g);
            } else {
                throw new IllegalStateException("must specify either a list id or slug/owner pair");
            }
        }
        return timeline;
    }
}
