/*
 * Binds the shares container of a ShareViewHolder and reads padding_small as whole pixels. unbind
 * clears the container reference and refuses a second call.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareViewHolder_ViewBinding<T extends ShareViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public ShareViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.linearLayoutSharesContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_shares_container, "field 'linearLayoutSharesContainer'", LinearLayout.class);

    // getDimensionPixelSize converts the dimension to pixels for the current display, so the
    // margins built in bindItem are in pixels.
    target.paddingSmall = source.getResources().getDimensionPixelSize(R.dimen.padding_small);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayoutSharesContainer = null;

    this.target = null;
  }
}
