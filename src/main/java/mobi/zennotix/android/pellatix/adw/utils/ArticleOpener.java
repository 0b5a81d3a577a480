/*
 * Builds and starts the intent that shows an article, choosing the path by what the Builder holds.
 * open() checks the article list first. When the list is set, any source is ignored and every
 * item's key goes into one pager intent. Otherwise the source's accept calls back visitId or
 * visitUrl on this opener. Both article-screen paths go through intentBuilder, which copies the
 * feed's tracking category and region into the intent.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;

/**
 * Opens an article: a list of articles opens the article screen's pager at the given position; a
 * single source opens the article screen by its id, or the browser at its url. An empty source
 * opens nothing.
 */
public final class ArticleOpener implements ArticleSource.ArticleSourceVisitor {

    private final Builder builder;

    private ArticleOpener(final Builder builder) {
        this.builder = builder;
    }

    /**
     * create and from are interchangeable; each returns a fresh Builder for the context.
     */
    public static Builder create(final Context context) {
        return new Builder(context);
    }

    public static Builder from(final Context context) {
        return new Builder(context);
    }

    public void open() {
        if (builder.articles != null) {
            // Keys are copied in list order so that selectedPosition indexes the same article. For
            // example, three items with position 1 open the pager at the second item.
            final String[] articleIds = new String[builder.articles.size()];
            for (int index = 0; index < articleIds.length; index++) {
                articleIds[index] = builder.articles.get(index).getArticleSource().key;
            }
            final ArticleActivity.ArticleActivityBuilder intentBuilder = intentBuilder();
            intentBuilder.articleIds = articleIds;
            // position defaults to 0, the first article, when the Builder's position was never
            // set.
            intentBuilder.selectedPosition = builder.position;
            builder.context.startActivity(intentBuilder.build());
        } else if (builder.source != null) {
            // A null list and a null source fall through both branches, so nothing starts.
            builder.source.accept(this);
        }
    }

    @Override
    public void visitId(final ArticleSource.IdArticleSource articleSource) {
        final ArticleActivity.ArticleActivityBuilder intentBuilder = intentBuilder();
        intentBuilder.articleId = articleSource.key;
        builder.context.startActivity(intentBuilder.build());
    }

    @Override
    public void visitUrl(final ArticleSource.UrlArticleSource articleSource) {
        // Uses a plain ACTION_VIEW intent, so whichever app handles the URL's scheme opens it; the
        // feed and region are not passed on.
        builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(articleSource.getUrl())));
    }

    private ArticleActivity.ArticleActivityBuilder intentBuilder() {
        final ArticleActivity.ArticleActivityBuilder intentBuilder = ArticleActivity.builder(builder.context);
        intentBuilder.articleFeed = builder.trackingCategory;
        intentBuilder.articleRegion = builder.region;
        return intentBuilder;
    }

    /**
     * What to open (a list of articles or one source), and the feed and region it is opened from.
     */
    public static final class Builder {
        private final Context context;
        /**
         * Public with no setter, so callers assign the list directly; once set, it takes
         * precedence over source in open().
         */
        public List<? extends SingleItem> articles;
        private ArticleSource source;
        private TrackingCategory trackingCategory;
        private String region;
        private int position;

        Builder(final Context context) {
            this.context = context;
        }

        public Builder from(final ArticleSource source) {
            this.source = source;
            return this;
        }

        /**
         * Same as from(source).
         */
        public Builder withSource(final ArticleSource source) {
            return from(source);
        }

        public Builder tracking(final TrackingCategory trackingCategory) {
            this.trackingCategory = trackingCategory;
            return this;
        }

        /**
         * Same as tracking(category).
         */
        public Builder withFeed(final TrackingCategory trackingCategory) {
            return tracking(trackingCategory);
        }

        public Builder withRegion(final String region) {
            this.region = region;
            return this;
        }

        public Builder position(final int position) {
            this.position = position;
            return this;
        }

        public ArticleOpener build() {
            return new ArticleOpener(this);
        }

        /**
         * The opener, with every setting not given left at its default.
         */
        public ArticleOpener withDefaults() {
            return build();
        }
    }
}
