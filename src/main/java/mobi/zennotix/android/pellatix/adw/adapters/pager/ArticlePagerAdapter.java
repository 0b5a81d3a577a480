/*
 * Pages through a fixed array of article ids, building each page's fragment from a Bundle of
 * arguments. The live instances are kept in a SparseArray by position: instantiateItem records a
 * page and destroyItem forgets it. That lets getItem hand back a page that is already live instead
 * of making a second one.
 */
package mobi.zennotix.android.pellatix.adw.adapters.pager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.fragments.ArticleFragment;

/**
 * The article screen's pager: one ArticleFragment per article id, each told its id, its position,
 * and the feed and region the articles were opened from.
 */
public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] articleIds;
    private final TrackingCategory trackingCategory;
    private final String region;
    /**
     * Holds only the pages between their instantiateItem and destroyItem calls.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ArticlePagerAdapter(final FragmentManager fragmentManager, final String[] articleIds,
                               final TrackingCategory trackingCategory, final String region) {
        // With this behavior, pages are told whether they are visible through setUserVisibleHint.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.articleIds = articleIds;
        this.trackingCategory = trackingCategory;
        this.region = region;
    }

    /**
     * The page at the position: the one shown, or a new one when it is not.
     */
    @Override
    public Fragment getItem(final int position) {
        final Fragment shown = fragments.get(position);
        if (shown != null) {
            return shown;
        }
        final Bundle arguments = new Bundle();
        // These keys carry the id, position, feed category and region to the fragment; the
        // category goes in as a Serializable.
        arguments.putString("articleId", articleIds[position]);
        arguments.putInt("articlePosition", position);
        arguments.putSerializable("articleFeed", trackingCategory);
        arguments.putString("articleRegion", region);
        final ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded after super, so the array holds whichever instance super returned, including
        // one the fragment manager already had.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Forgotten before super removes the page, so getItem never returns a destroyed fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null id array means the pager has no pages.
        return articleIds == null ? 0 : articleIds.length;
    }
}
