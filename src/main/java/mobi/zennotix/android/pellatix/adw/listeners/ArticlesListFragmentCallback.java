package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * An article screen's fragment that may handle Back itself: true when it did, so the activity
 * stays.
 */
public interface ArticlesListFragmentCallback {

    boolean canGoBack();
}
