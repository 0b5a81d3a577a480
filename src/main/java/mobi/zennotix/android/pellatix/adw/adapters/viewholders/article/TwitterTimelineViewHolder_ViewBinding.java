/*
 * Connects TwitterTimelineViewHolder to its layout: the constructor looks up the list view by id
 * and stores it in the holder's listView field. unbind clears that field and the target, so the
 * binding no longer holds the holder.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TwitterTimelineViewHolder_ViewBinding<T extends TwitterTimelineViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TwitterTimelineViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview_twitter_timeline, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
