/*
 * A carousel tile that inflates its own layout, binds its image and overlay views through
 * ButterKnife, and reports taps to a CarouselClickListener. The constructor sets the tile itself
 * as its click listener, so a tap on the tile that no child consumes reaches onClick and is
 * forwarded.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.interfaces.CarouselClickListener;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

public class CarouselItemView extends FrameLayout implements View.OnClickListener {
    /**
     * This field is public and is set through setImageLoader by the code that fills the tile.
     */
    public ImageUtils.ImageLoader imageLoader;

    // =========================================================================
    // Bound Views
    // =========================================================================

    @BindView(R.id.imageview_carousel)
    public ImageView imageView;
    @BindView(R.id.imageview_carousel_overlay)
    public ImageView imageViewOverlay;

    // =========================================================================
    // Properties
    // =========================================================================

    private CarouselClickListener carouselClickListener;

    // =========================================================================
    // Constructors
    // =========================================================================

    public CarouselItemView(final Context context) {

        super(context, null, 0);
        // Passing this view as the parent attaches the inflated layout under this FrameLayout.
        // Inflation must come before bind, because ButterKnife looks for imageview_carousel and
        // imageview_carousel_overlay among the children just added and throws if either is
        // missing.
        LayoutInflater.from(context).inflate(R.layout.view_carousel_item, this);
        ButterKnife.bind(this);

        /* Register the carousel item as a clickable view. */
        setOnClickListener(this);
    }

    // =========================================================================
    // Methods
    // =========================================================================

    public void setImageLoader(ImageUtils.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setCarouselClickListener(CarouselClickListener carouselClickListener) {
        this.carouselClickListener = carouselClickListener;
    }

    // =========================================================================
    // Listeners
    // =========================================================================

    @Override
    public void onClick(View v) {

        // Taps made before a listener is set, or after it is set to null, are ignored.
        if (carouselClickListener != null) {
            carouselClickListener.onCarouselItemClicked();
        }
    }
}
