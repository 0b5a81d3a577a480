package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * The host of the article pager: told which article the reader moved to, and asked to reload the
 * article shown.
 */
public interface ArticleListener {

    void onPositionSelected(int feedPosition, int selectedArticlePosition);

    void refreshArticles();
}
