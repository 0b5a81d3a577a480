package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * An article component shown in a web view.
 */
public class WebViewContent extends ArticleContent {
}
