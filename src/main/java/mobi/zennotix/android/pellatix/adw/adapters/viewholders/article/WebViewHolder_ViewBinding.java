/*
 * Connects WebViewHolder to its layout: the constructor finds the layout by id and stores it in
 * the holder's layout field, which the holder's constructor reads just after binding. unbind
 * clears that field and the target.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewHolder_ViewBinding<T extends WebViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.nonVideoLayout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;

    this.target = null;
  }
}
