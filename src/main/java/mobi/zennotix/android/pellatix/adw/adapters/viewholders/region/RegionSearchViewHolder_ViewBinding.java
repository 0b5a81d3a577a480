/*
 * Connects the region search holder's editTextRegion field to its layout view and disconnects it.
 * The constructor requires an EditText with that id and fails if none is found. unbind nulls the
 * field and the target, and a second unbind throws IllegalStateException.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.region;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.EditText;

public class RegionSearchViewHolder_ViewBinding<T extends RegionSearchViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RegionSearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.editTextRegion = Utils.findRequiredViewAsType(source, R.id.edittext_region_selection, "field 'editTextRegion'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextRegion = null;

    this.target = null;
  }
}
