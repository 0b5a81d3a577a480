/*
 * Maps each article component type name to the content model class used for it, and marks the
 * types whose content holds further components. A null class marks SPACER, AD and READALSOTITLE,
 * which carry no content model. Several types share a class, so the class alone does not identify
 * the type. safeValueOf resolves a name by exact match and returns null instead of throwing, as
 * valueOf would, for an unknown name.
 */
package mobi.zennotix.android.pellatix.adw.enums;

import androidx.annotation.Nullable;

import mobi.zennotix.android.pellatix.adw.models.article.LiveUpdate;
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.InsetContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.IntroContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.SelriTiaContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.MatchSummaryContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.PhaseContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.models.article.content.PollContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.PreviewContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.QuoteContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.RatingContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.ReadAlsoContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.SnippetContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.SpotifyContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.TableContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.TwitterEmbedContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.TwitterTweetContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.WebViewContent;

public enum ArticleComponentType {
    SPACER(null),
    /**
     * TITLE, SUBHEADER, PARAGRAPH and PHASE all map to PhaseContent.
     */
    TITLE(PhaseContent.class),
    INTRO(IntroContent.class),
    AD(null),
    ATTACHMENT(AttachmentContent.class),
    SUBHEADER(PhaseContent.class),
    INSET(InsetContent.class),
    PARAGRAPH(PhaseContent.class),
    QUOTE(QuoteContent.class),
    PICTURE(Picture.class),
    POLL(PollContent.class),
    TWITTERTWEET(TwitterTweetContent.class),
    TWITTERTIMELINE(TwitterEmbedContent.class),
    SPOTIFY(SpotifyContent.class),
    SNIPPET(SnippetContent.class),
    WEBVIEW(WebViewContent.class),
    VIDEO(VideoClipContent.class),
    RATING(RatingContent.class),
    READALSOTITLE(null),
    READALSO(ReadAlsoContent.class),
    MATCHSUMMARY(MatchSummaryContent.class),
    /**
     * PREVIEW and REVIEW share PreviewContent and, like SELRITIA and UPDATE, are the only types
     * flagged as nested.
     */
    PREVIEW(PreviewContent.class, true),
    REVIEW(PreviewContent.class, true),
    SELRITIA(SelriTiaContent.class, true),
    UPDATE(LiveUpdate.class, true),
    PHASE(PhaseContent.class),
    TABLE(TableContent.class);

    /**
     * Cached because values() returns a fresh copy of the array on each call; lookups scan this
     * copy instead.
     */
    private static final ArticleComponentType[] VALUES = ArticleComponentType.values();
    private final Class<? extends ArticleContent> clazz;
    private final boolean nestedArticleComponents;

    /**
     * Defaults the nested flag to false for every type that does not pass it.
     */
    private ArticleComponentType(Class<? extends ArticleContent> clazz) {
        this(clazz, false);
    }

    private ArticleComponentType(Class<? extends ArticleContent> clazz, boolean nestedArticleComponents) {
        this.clazz = clazz;
        this.nestedArticleComponents = nestedArticleComponents;
    }

    public final Class<? extends ArticleContent> getClazz() {
        return clazz;
    }

    public final boolean hasNestedArticleComponents() {
        return nestedArticleComponents;
    }

    /**
     * Case-sensitive linear scan over 27 constants: "POLL" returns POLL, but "poll", an unknown
     * name or null returns null.
     */
    @Nullable
    public static ArticleComponentType safeValueOf(String name) {
        for (ArticleComponentType type : VALUES) {
            if (type.name().equals(name))
                return type;
        }
        return null;
    }
}
