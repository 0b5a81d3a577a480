/*
 * Extends the base binding with the picture and the bottom bar that receives the background
 * colour. Both must be in the layout.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

public class StandardVariantView_ViewBinding<T extends StandardVariantView> extends AbstractVariantView_ViewBinding<T> {
  @UiThread
  public StandardVariantView_ViewBinding(T target, View source) {
    super(target, source);

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_standard_bottom, "field 'layoutBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind sets this.target to null, so the fields below can still be
    // cleared.
    T target = this.target;

    super.unbind();

    target.imageView = null;
    target.layoutBottom = null;
  }
}
