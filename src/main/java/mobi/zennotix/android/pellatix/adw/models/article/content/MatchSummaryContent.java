package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * The summary of a sports match in an article.
 */
public class MatchSummaryContent extends ArticleContent {
}
