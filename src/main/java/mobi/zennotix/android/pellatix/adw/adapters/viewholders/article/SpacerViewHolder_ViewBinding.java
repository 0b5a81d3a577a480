/*
 * Finds the Space with id spacer in the holder's view and stores it in the holder's spacer field.
 * unbind clears that field and throws IllegalStateException if called a second time.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.R;
import android.widget.Space;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpacerViewHolder_ViewBinding<T extends SpacerViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public SpacerViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Fails with an exception naming the spacer field if the layout has no Space under that id,
    // which happens before the holder sets its height.
    target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'spacer'", Space.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spacer = null;

    this.target = null;
  }
}
