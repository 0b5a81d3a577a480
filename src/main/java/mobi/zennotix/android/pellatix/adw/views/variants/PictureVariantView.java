/*
 * A duo-capable tile that loads the item's picture, with an overlay image, after the shared text
 * and colour binding.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import android.content.Context;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils.ImageLoader;

public class PictureVariantView extends AbstractVariantView {

    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.imageview_overlay)
    ImageView imageViewOverlay;

    public PictureVariantView(Context context) {
        super(context);
    }

    /**
     * Always a duo tile at the given position.
     */
    public PictureVariantView(Context context, int position) {
        super(context, true, position);
    }

    @Override protected int getLayoutId() {
        return R.layout.listitem_variant_picture;
    }

    @Override final public void bindItem(SingleItem item) {
        // Texts and colours are bound first. setImageLoader must have been called beforehand,
        // because the loader is used without a check.
        super.bindItem(item);

        imageLoader.load(imageView, item.picture, imageViewOverlay);
    }

    @Override
    public final void clearImage() {
        ImageLoader.clear(imageView);
    }
}
