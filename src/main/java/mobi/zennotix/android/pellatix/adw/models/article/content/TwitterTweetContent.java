package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * A single embedded tweet.
 */
public class TwitterTweetContent extends ArticleContent {
}
