package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * A snippet of embedded markup in an article.
 */
public class SnippetContent extends ArticleContent {
}
