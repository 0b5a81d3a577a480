/*
 * Copies the slant angle integer resource onto LabelView's slantAngle field. Nothing else is
 * bound, so unbind only drops the target and throws if it is called twice.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;

public class LabelView_ViewBinding<T extends LabelView> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public LabelView_ViewBinding(T target, View source) {
    // Takes the context from the view and delegates to the context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public LabelView_ViewBinding(T target, Context context) {
    this.target = target;

    android.content.res.Resources res = context.getResources();
    target.slantAngle = res.getInteger(R.integer.labelview_slant_angle);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
