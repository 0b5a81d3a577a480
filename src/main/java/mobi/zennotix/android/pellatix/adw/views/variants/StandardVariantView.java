/*
 * A tile with a picture above a bottom bar. The texts come from the base class, the picture loads
 * after them, and the style's background colour paints only the bottom bar.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils.ImageLoader;

public class StandardVariantView extends AbstractVariantView {

    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.layout_standard_bottom)
    RelativeLayout layoutBottom;

    public StandardVariantView(Context context) {
        super(context);
    }

    public StandardVariantView(Context context, int position) {
        // A duo tile that calls the full base constructor directly and skips the forwarding chain.
        super(context, true, position, '\0');
    }

    @Override protected int getLayoutId() {
        return R.layout.listitem_variant_standard;
    }

    @Override
    final public void bindItem(SingleItem item) {
        super.bindItem(item);

        bindImage(item);
    }

    /**
     * Loads the picture with no overlay. Because bindItem is final, this is the image step a
     * subclass can still override.
     */
    protected void bindImage(SingleItem item) {
        imageLoader.load(imageView, item.picture, null);
    }

    @Override
    protected void setColorBackground(int styleSecondaryColor) {
        // Only the bottom bar is coloured; the picture area keeps its own background.
        layoutBottom.setBackgroundColor(styleSecondaryColor);
    }

    @Override
    public final void clearImage() {
        ImageLoader.clear(imageView);
    }
}
