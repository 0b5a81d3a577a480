/*
 * Asks the fragment at a pager position to reload when it implements ArticlesRefreshable; any
 * other fragment is left alone. One method takes the fragment from FeedPagerAdapter.getFragment,
 * the other from getItem of a FragmentStatePagerAdapter.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.zennotix.android.pellatix.adw.adapters.pager.FeedPagerAdapter;
import mobi.zennotix.android.pellatix.adw.fragments.AbstractStateFragment;
import mobi.zennotix.android.pellatix.adw.interfaces.ArticlesRefreshable;

/**
 * Reloads the page that a pager shows.
 */
public final class PagerUpdater {

    private PagerUpdater() {
    }

    public static void refresh(final FeedPagerAdapter adapter, final int position) {
        final AbstractStateFragment fragment = adapter.getFragment(position);
        // instanceof is false for null, so a position without a fragment does nothing.
        if (fragment instanceof ArticlesRefreshable) {
            ((ArticlesRefreshable) fragment).refresh();
        }
    }

    /**
     * Reloads the article page at the position.
     */
    public static void refreshPage(final FragmentStatePagerAdapter adapter, final int position) {
        final Fragment fragment = adapter.getItem(position);
        if (fragment instanceof ArticlesRefreshable) {
            ((ArticlesRefreshable) fragment).refresh();
        }
    }
}
