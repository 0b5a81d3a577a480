package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * A screen over an article whose content AutoRefreshHelper keeps from going stale: it closes when
 * restored too late, so the article below it reloads.
 */
public interface ArticlesRefreshable {
}
