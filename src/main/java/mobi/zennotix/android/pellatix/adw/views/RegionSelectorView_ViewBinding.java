/*
 * Binds RegionSelectorView's label and arrow from its layout and sends clicks on either to its
 * onClick; unbind clears both fields and listeners and throws if called a second time.
 */
package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class RegionSelectorView_ViewBinding<T extends RegionSelectorView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the views after the target's fields are cleared.
   */
  private View viewTextview;

  private View viewImageview;

  @UiThread
  public RegionSelectorView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The label and the arrow are both fields and click targets: a tap on either toggles.
    view = Utils.findRequiredView(source, R.id.textview, "field 'textView' and method 'onClick'");
    // The description strings name the field in the exception thrown when the id is missing or the
    // view has another type.
    target.textView = Utils.castView(view, R.id.textview, "field 'textView'", TextView.class);
    viewTextview = view;
    // A second click that arrives before the main thread re-enables clicks is dropped, so a quick
    // double tap toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageview, "field 'imageView'", ImageView.class);
    viewImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.imageView = null;

    // Removing the listeners drops their references to the target.
    viewTextview.setOnClickListener(null);
    viewTextview = null;
    viewImageview.setOnClickListener(null);
    viewImageview = null;

    this.target = null;
  }
}
