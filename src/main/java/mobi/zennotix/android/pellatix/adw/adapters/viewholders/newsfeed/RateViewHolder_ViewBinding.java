/*
 * ButterKnife binding for RateViewHolder: the constructor looks up the four card views in source
 * and stores them on the holder, and unbind clears them again. The binding keeps the holder as
 * target until unbind, which may run only once.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ViewAnimator;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout;
import mobi.zennotix.android.pellatix.adw.views.RateView;

public class RateViewHolder_ViewBinding<T extends RateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ViewAnimator, and the quoted field name
    // goes into the error message.
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewanimator_rate, "field 'viewAnimator'", ViewAnimator.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.headerlabel_rate, "field 'header'", HeaderLabelLayout.class);
    target.rateViewOne = Utils.findRequiredViewAsType(source, R.id.rateview_one, "field 'rateViewOne'", RateView.class);
    target.rateViewTwo = Utils.findRequiredViewAsType(source, R.id.rateview_two, "field 'rateViewTwo'", RateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewAnimator = null;
    target.header = null;
    target.rateViewOne = null;
    target.rateViewTwo = null;

    this.target = null;
  }
}
