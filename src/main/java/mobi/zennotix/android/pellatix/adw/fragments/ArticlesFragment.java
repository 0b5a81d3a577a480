/*
 * Hosts a pager of articles built from the ids, start position, feed position, tracking category
 * and region passed in the arguments. As the user swipes, it blends per-page offsets reported
 * through setPageOffset into one toolbar alpha for the host, and reports each selected page
 * together with the feed position. The host is used as a listener only if it implements the
 * matching interfaces, and those references are dropped in onDetach. Refresh and back handling are
 * delegated to the page currently shown.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mobi.zennotix.android.pellatix.adw.adapters.pager.ArticlePagerAdapter;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleSelectionListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticlesListFragmentCallback;
import mobi.zennotix.android.pellatix.adw.interfaces.ArticlesRefreshable;
import mobi.zennotix.android.pellatix.adw.listeners.PageOffsetListener;
import mobi.zennotix.android.pellatix.adw.utils.PagerUpdater;
import mobi.zennotix.android.pellatix.adw.views.ArticleViewPager;

public class ArticlesFragment extends AbstractUpdateFragment
        implements ViewPager.OnPageChangeListener,
        ArticlesRefreshable,
        ArticlesListFragmentCallback,
        PageOffsetListener {

    @BindDimen(R.dimen.page_margin)
    int pageMargin;

    @BindView(R.id.viewpager)
    ArticleViewPager viewpager;

    /**
     * Both hold the attached context when it implements the matching interface and stay null
     * otherwise, so each use is null-checked.
     */
    private ArticleListener pageSelectionListener;
    private ArticleSelectionListener scrollListener;
    private ArticlePagerAdapter pagerAdapter;
    private Unbinder unbinder;
    private int feedPosition;
    /**
     * One offset per article, allocated only when article ids were passed; setPageOffset ignores
     * writes while it is null.
     */
    private float[] pageOffsets;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ArticleListener) {
            pageSelectionListener = (ArticleListener) context;
        }
        if (context instanceof ArticleSelectionListener) {
            scrollListener = (ArticleSelectionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_articles, container, false);
        unbinder = ButterKnife.bind(this, v);

        String[] articles = null;
        int position = 0;
        TrackingCategory trackingCategory = TrackingCategory.HOME;
        String region = "";
        if (getArguments() != null) {
            articles = getArguments().getStringArray("articleIds");
            position = getArguments().getInt("selectedArticlePosition", 0);
            // -1 marks that no feed position was given; it is passed unchanged to
            // onPositionSelected.
            feedPosition = getArguments().getInt("feedPosition", -1);
            trackingCategory = (TrackingCategory) getArguments().getSerializable("articleFeed");
            region = getArguments().getString("articleRegion");

            if (articles != null) {
                pageOffsets = new float[articles.length];
            }
        }

        pagerAdapter = new ArticlePagerAdapter(getChildFragmentManager(), articles, trackingCategory, region);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(this);
        viewpager.setPageMargin(pageMargin);
        viewpager.setPageMarginDrawable(R.color.black);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageSelectionListener = null;
        scrollListener = null;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0) {
            // Linear blend between the current page and the next one, with the last page blending
            // with itself. Example: offsets 0.2 and 0.8 at positionOffset 0.25 give 0.2*0.75 +
            // 0.8*0.25 = 0.35. A zero positionOffset, when a page is settled, sends no update.
            float offset = pageOffsets[position] * (1 - positionOffset) + pageOffsets[(position + 1 < pageOffsets.length ? (position + 1) : position)] * positionOffset;
            if (scrollListener != null) {
                scrollListener.onToolbarAlphaChanged(offset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageSelectionListener != null) {
            pageSelectionListener.onPositionSelected(feedPosition, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do here
    }

    @Override
    public final void setPageOffset(@FloatRange(from = 0, to = 1) float pageOffset, int position) {
        if (pageOffsets != null) {
            // The position must lie within the number of articles passed in; the value is not
            // clamped to the declared 0 to 1 range.
            pageOffsets[position] = pageOffset;
        }
    }

    @Override
    public final void refresh() {
        PagerUpdater.refreshPage(pagerAdapter, viewpager.getCurrentItem());
    }

    @Override
    public final boolean canGoBack() {
        // Back is reported as possible only when the current page implements the callback and says
        // so; a null page or another type yields false.
        Fragment currentFragment = pagerAdapter.getItem(viewpager.getCurrentItem());
        return (currentFragment != null && currentFragment instanceof ArticlesListFragmentCallback) && ((ArticlesListFragmentCallback)currentFragment).canGoBack();
    }
}
