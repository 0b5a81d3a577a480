package mobi.zennotix.android.pellatix.adw.adapters.pager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.fragments.AbstractRefreshFragment;
import mobi.zennotix.android.pellatix.adw.fragments.AbstractStateFragment;
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment;
import mobi.zennotix.android.pellatix.adw.fragments.feeds.RegionFragment;

/**
 * The main screen's feeds, one page each: home, new, the chosen region (when regions are enabled),
 * sports and show. A page's name is its tab title.
 */
public class FeedPagerAdapter extends FragmentPagerAdapter {

    /** Whether the feeds may be pulled to refresh; off while the region selector is open. */
    public boolean swipeEnabled = true;

    private final List<String> names = new ArrayList<>();
    private final List<AbstractStateFragment> fragments = new ArrayList<>();

    public FeedPagerAdapter(final Context context, final FragmentManager fragmentManager, final boolean regionEnabled) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        add(context.getString(R.string.feed_home), SectionFragment.newInstance("home", ScreenType.FEED_HOME));
        add(context.getString(R.string.feed_new), SectionFragment.newInstance("nieuw", ScreenType.FEED_NEW));
        if (regionEnabled) {
            add(context.getString(R.string.feed_region), RegionFragment.newInstance());
        }
        add(context.getString(R.string.feed_sports), SectionFragment.newInstance("sport", ScreenType.FEED_SPORTS));
        add(context.getString(R.string.feed_show), SectionFragment.newInstance("show", ScreenType.FEED_SHOW));
    }

    private void add(final String name, final AbstractStateFragment fragment) {
        names.add(name);
        fragments.add(fragment);
    }

    @Override
    public AbstractStateFragment getItem(final int position) {
        return fragments.get(position);
    }

    /**
     * Keeps the page that the fragment manager holds (after a restart, the restored one).
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (AbstractStateFragment) fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return names.get(position);
    }

    public String getFeedName(final int position) {
        return names.get(position);
    }

    public AbstractStateFragment getFragment(final int position) {
        return fragments.get(position);
    }

    /**
     * Turns pull to refresh on or off on every feed whose view is shown.
     */
    public void setSwipeEnabled(final boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        for (final AbstractStateFragment fragment : fragments) {
            if (fragment instanceof AbstractRefreshFragment && fragment.getView() != null) {
                ((AbstractRefreshFragment) fragment).setRefreshEnabled(swipeEnabled);
            }
        }
    }
}
