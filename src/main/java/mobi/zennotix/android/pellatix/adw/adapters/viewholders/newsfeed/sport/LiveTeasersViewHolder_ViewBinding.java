/*
 * Connects the live teaser holder's recyclerView field to its layout view and disconnects it. The
 * constructor requires a RecyclerView with that id and fails if none is found. unbind nulls the
 * field and the target, and a second unbind throws IllegalStateException.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveTeasersViewHolder_ViewBinding<T extends LiveTeasersViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveTeasersViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_live_teaser, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
