/*
 * Feeds a ViewPager one CarouselItemView per entry of items, loading each entry's picture into a
 * page when the page is made and clearing it when the page is dropped. The page object the pager
 * tracks is the view itself. Setting items and then calling notifyDataSetChanged rebuilds every
 * page.
 */
package mobi.zennotix.android.pellatix.adw.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

import mobi.zennotix.android.pellatix.adw.interfaces.CarouselClickListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.CarouselItemView;

/**
 * The carousel's pages: one picture tile for each of its articles; a tap on a tile goes to the
 * click listener.
 */
public class CarouselAdapter extends PagerAdapter {

    private final Context context;
    private final ImageUtils.ImageLoader imageLoader;
    private final CarouselClickListener clickListener;

    public SingleItem[] items;

    public CarouselAdapter(Context context, ImageUtils.ImageLoader imageLoader, CarouselClickListener clickListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Null items means no pages rather than an error.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view for each page; views are not reused between positions.
        final CarouselItemView view = new CarouselItemView(context);
        view.setImageLoader(imageLoader);
        view.setCarouselClickListener(clickListener);
        imageLoader.load(view.imageView, items[position].picture, view.imageViewOverlay);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final CarouselItemView view = (CarouselItemView) object;
        ImageUtils.ImageLoader.clear(view.imageView);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // no page keeps the picture of a replaced item.
        return POSITION_NONE;
    }
}
