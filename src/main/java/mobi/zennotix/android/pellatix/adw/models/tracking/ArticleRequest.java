package mobi.zennotix.android.pellatix.adw.models.tracking;

import java.util.Locale;

import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;

/**
 * What a page view tracks: the screen type, an optional path under it (such as "/error/nointernet")
 * and the article shown, if any. Built with ArticleRequestBuilder.
 */
public final class ArticleRequest {

    public final ScreenType screenType;
    public final String path;
    public final ArticleAuthor article;

    private ArticleRequest(final ArticleRequestBuilder builder) {
        this.screenType = builder.screenType;
        this.path = builder.path;
        this.article = builder.article;
    }

    /**
     * The screen type's category in lower case ("unknown" without a screen type).
     */
    public String getCategory() {
        return (screenType == null ? "unknown" : screenType.getTrackingCategory().name()).toLowerCase(Locale.ROOT);
    }

    /**
     * The category, then the screen type's suffix and the path, for example "home",
     * "regio/photoalbum" or "home/error/noarticles".
     */
    public String getScreenName() {
        final StringBuilder name = new StringBuilder(getCategory());
        if (screenType != null && !screenType.getSuffix().isEmpty()) {
            name.append('/').append(screenType.getSuffix());
        }
        if (path != null) {
            name.append(path);
        }
        return name.toString();
    }

    public static final class ArticleRequestBuilder {
        public ScreenType screenType;
        public String path;
        public ArticleAuthor article;

        public ArticleRequest build() {
            return new ArticleRequest(this);
        }
    }
}
