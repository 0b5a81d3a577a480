/*
 * Shows a container's articles as ViewPager pages, with the current page's title and intro
 * overlaid, arrow buttons and a page indicator. The container item stores the selected index:
 * bindItem restores the pager to it, onPageSelected writes it back, and updateView redraws the
 * overlay and arrows from it. Arrow clicks move the pager with suppressPageCallback set, so those
 * page changes are not reported to the listener. Swipes are reported. While pages scroll, the
 * title and intro fade with the drag distance.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.utils.DeviceUtils;
import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.CarouselAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.interfaces.CarouselClickListener;
import mobi.zennotix.android.pellatix.adw.enums.TileVariation;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.CarouselContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ColorUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.PagerIndicatorView;
import mobi.zennotix.android.pellatix.adw.views.WrapContentViewPager;

public class CarouselViewHolder extends BaseViewHolder2<CarouselContainerItem>
        implements CarouselClickListener {

    @BindView(R.id.viewpager_carousel)
    public WrapContentViewPager viewpager;

    @BindView(R.id.imagebutton_arrow_left)
    ImageButton imageButtonArrowLeft;

    @BindView(R.id.imagebutton_arrow_right)
    ImageButton imageButtonArrowRight;

    @BindView(R.id.textview_title)
    SoftHyphenTextView textViewTitle;

    @BindView(R.id.textview_intro)
    TextView textViewIntro;

    @BindView(R.id.pagerindicatorlayout)
    PagerIndicatorView pagerIndicatorView;

    @BindColor(R.color.white)
    int colorWhite;

    private final CarouselAdapter adapter;
    private final ActionListener listener;
    /**
     * The container bound last. The page listener and updateView read it, so both depend on
     * bindItem having run.
     */
    private CarouselContainerItem item;

    private int currentPage = 0;

    /**
     * True only for the duration of an arrow click's setCurrentItem call.
     */
    private boolean suppressPageCallback;

    public CarouselViewHolder(final View itemView, ImageUtils.ImageLoader imageLoader, ActionListener listener) {
        super(itemView, imageLoader);
        ButterKnife.bind(this, itemView);

        // Keep more pages loaded on tablets
        boolean isTablet = DeviceUtils.isTablet(itemView.getContext());
        // Number of pages kept alive on each side of the current one: 9 on tablets, 2 on phones.
        viewpager.setOffscreenPageLimit(isTablet ? 9 : 2);

        this.listener = listener;
        // The holder passes itself as the CarouselClickListener, so a tap on a page reaches
        // onCarouselItemClicked.
        adapter = new CarouselAdapter(itemView.getContext(), this.imageLoader, this);

        viewpager.setAdapter(adapter);
        pagerIndicatorView.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The index is written back to the model, so rebinding this container restores the
                // page the user left.
                item.setIndex(position);
                if (!suppressPageCallback) {
                    CarouselViewHolder.this.listener.onCarouselPageSelected(position, item.getCurrentItem().title3);
                }
                updateView();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // baseAlpha is the drag distance away from the selected page. Example: selected
                // page 2, position 2, offset 0.3 gives baseAlpha 0.3 and alpha 1 - 0.5 = 0.5. Any
                // baseAlpha of 0.6 or more gives 0, clamped by Math.max. When dragging back,
                // position is the page before the selected one, so 1 - offset is used.
                float baseAlpha = viewpager.getCurrentItem() == position ? positionOffset : 1 - positionOffset;
                float alpha = Math.max(1 - baseAlpha * 1.666666666666666666666666666f, 0);
                textViewTitle.setAlpha(alpha);
                textViewIntro.setAlpha(alpha);
            }
        });
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void bindItem(CarouselContainerItem item) {
        this.item = item;

        adapter.items = this.item.articleList;
        adapter.notifyDataSetChanged();
        // Jumps to the stored page without animation, before the overlay reads the current item.
        viewpager.setCurrentItem(item.index, false);

        updateView();
        // The indicator's fields are set directly, so invalidate is needed to redraw it with the
        // new page and count.
        pagerIndicatorView.currentPage = item.index;
        pagerIndicatorView.pageCount = item.articleList.length;
        pagerIndicatorView.invalidate();
    }

    @Override
    public void onCarouselItemClicked() {
        // The index is synced from the pager before the tapped item is read, so the report names
        // the page on screen.
        item.setIndex(viewpager.getCurrentItem());
        SingleItem currentItem = item.getCurrentItem();
        listener.onCarouselPageChanged(item.sortOrder, viewpager.getCurrentItem(), currentItem.title3);
    }

    private void updateView(){
        SingleItem currentItem = item.getCurrentItem();

        textViewTitle.setText(currentItem.title3);

        if (currentItem.style != null){
            int textColor = ColorUtils.parseColor(currentItem.style.textColor, Color.WHITE);
            textViewTitle.setTextColor(textColor);
            // The intro shows only for TEXT tiles with a non-empty intro. Without a style, the
            // intro is hidden.
            textViewIntro.setVisibility(TileVariation.TEXT == currentItem.style.type && !TextUtils.isEmpty(currentItem.introText) ? View.VISIBLE : View.GONE);
            textViewIntro.setText(currentItem.introText);
            textViewIntro.setTextColor(textColor);
        } else {
            textViewTitle.setTextColor(colorWhite);
            textViewIntro.setVisibility(View.GONE);
        }

        // For three articles, index 0 hides the left arrow and index 2 hides the right arrow,
        // while index 1 shows both.
        imageButtonArrowLeft.setVisibility(item.index > 0 ? View.VISIBLE : View.GONE);
        imageButtonArrowRight.setVisibility(item.index < (item.articleList.length - 1) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.imagebutton_arrow_left)
    void arrowLeftClicked(){
        // The flag is cleared right after setCurrentItem returns, so it only silences the page
        // selection dispatched during that call.
        suppressPageCallback = true;
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
        suppressPageCallback = false;
    }

    @OnClick(R.id.imagebutton_arrow_right)
    void arrowRightClicked(){
        suppressPageCallback = true;
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        suppressPageCallback = false;
    }

}
