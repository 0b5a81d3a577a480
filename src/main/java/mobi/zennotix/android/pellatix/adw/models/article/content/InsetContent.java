package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * An inset in an article: a boxed text beside the article's body.
 */
public class InsetContent extends ArticleContent {
}
