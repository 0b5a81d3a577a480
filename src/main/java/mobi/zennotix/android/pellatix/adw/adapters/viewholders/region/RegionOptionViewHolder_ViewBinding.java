/*
 * Connects the region option holder to its layout. It looks up the city text view and the
 * checkmark, routes the text view's clicks to onRegionClicked, and reads the delay integer from
 * resources. unbind undoes this, and calling it a second time throws IllegalStateException.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.region;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class RegionOptionViewHolder_ViewBinding<T extends RegionOptionViewHolder> implements Unbinder {
  protected T target;

  private View regionView;

  @UiThread
  public RegionOptionViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is both the textViewRegion field and the click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.textview_region_option, "field 'textViewRegion' and method 'onRegionClicked'");
    target.textViewRegion = Utils.castView(view, R.id.textview_region_option, "field 'textViewRegion'", TextView.class);
    regionView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls onRegionClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegionClicked(clickedView);
      }
    });
    target.imageViewCheckmark = Utils.findRequiredViewAsType(source, R.id.imageview_checkmark, "field 'imageViewCheckmark'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.latencyTime = res.getInteger(R.integer.scale_animation_duration);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewRegion = null;
    target.imageViewCheckmark = null;

    // The listener is removed before the reference is dropped, so the view stops calling into a
    // holder whose fields are cleared.
    regionView.setOnClickListener(null);
    regionView = null;

    this.target = null;
  }
}
