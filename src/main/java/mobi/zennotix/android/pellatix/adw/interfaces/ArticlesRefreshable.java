package mobi.zennotix.android.pellatix.adw.interfaces;

/**
 * Content that reloads on request: a feed or the article pager's current page.
 */
public interface ArticlesRefreshable {

    void refresh();
}
