/*
 * Extends the base binding with the picture and overlay ImageViews, both of which the layout must
 * contain.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

public class PictureVariantView_ViewBinding<T extends PictureVariantView> extends AbstractVariantView_ViewBinding<T> {
  @UiThread
  public PictureVariantView_ViewBinding(T target, View source) {
    super(target, source);

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.imageViewOverlay = Utils.findRequiredViewAsType(source, R.id.imageview_overlay, "field 'imageViewOverlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind clears this.target; read afterwards, it would be null and
    // the two assignments below would fail.
    T target = this.target;

    super.unbind();

    target.imageView = null;
    target.imageViewOverlay = null;
  }
}
