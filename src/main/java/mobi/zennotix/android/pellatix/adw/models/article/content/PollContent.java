package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * A poll in an article.
 */
public class PollContent extends ArticleContent {
}
