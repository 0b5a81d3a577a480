/*
 * ButterKnife binding for CarouselItemView. The constructor assigns both ImageView fields from the
 * source view and fails if either id is absent, and unbind sets them back to null. unbind works
 * only once, and a second call throws IllegalStateException because target has already been
 * cleared.
 */
package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarouselItemView_ViewBinding<T extends CarouselItemView> implements Unbinder {
  protected T target;

  @UiThread
  public CarouselItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_carousel, "field 'imageView'", ImageView.class);
    target.imageViewOverlay = Utils.findRequiredViewAsType(source, R.id.imageview_carousel_overlay, "field 'imageViewOverlay'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.imageViewOverlay = null;

    this.target = null;
  }
}
