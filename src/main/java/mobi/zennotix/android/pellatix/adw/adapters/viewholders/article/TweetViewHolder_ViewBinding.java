/*
 * Binds the frame layout with id framelayout_tweet into a TweetViewHolder and clears it on unbind,
 * throwing IllegalStateException if unbind runs twice.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TweetViewHolder_ViewBinding<T extends TweetViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public TweetViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_tweet, "field 'frameLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder's tweetView field is left alone here, so it still refers to its view after
    // unbind.
    target.frameLayout = null;
    this.target = null;
  }

}
