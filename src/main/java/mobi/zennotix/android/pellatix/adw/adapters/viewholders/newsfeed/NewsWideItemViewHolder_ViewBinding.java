/*
 * Binds the wide news tile's image, time and title views from its layout, and clears them on
 * unbind. Each lookup is required, so a missing id or a view of another type fails here.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class NewsWideItemViewHolder_ViewBinding<T extends NewsWideItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsWideItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_news_wide, "field 'imageView'", ImageView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_news_time, "field 'textViewTime'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_news_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first one already cleared target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imageView = null;
    target.textViewTime = null;
    target.textViewTitle = null;

    this.target = null;
  }
}
