/*
 * Puts one n view into a frame layout on the first bind, then passes later p items to that same
 * view through setTweet, so each holder builds the view only once. The ak value given to the
 * constructor goes to the base class and is read back as super.style when the view is made.
 * Header, footer and item heights come from ItemDimens.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.core.a.p;
import com.twitter.sdk.android.tweetui.ak;
import com.twitter.sdk.android.tweetui.an;
import com.twitter.sdk.android.tweetui.n;

import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class TweetViewHolder extends BaseArticleViewHolder<p> {

  @BindView(R.id.framelayout_tweet)
  FrameLayout frameLayout;

  private an tweetView;

  public TweetViewHolder(View itemView, ak style) {
    super(itemView, style);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bindItem(@Nullable p tweet) {
    // A null item leaves the current view and its content unchanged.
    if (tweet != null) {
      if (this.tweetView == null) {
        this.tweetView = new n(frameLayout.getContext(), tweet, super.style);
        frameLayout.addView(this.tweetView);
      } else {
        this.tweetView.setTweet(tweet);
      }
    }
  }

  @Override
  public final int getHeaderHeight(int position, int spans) {
    // Positions 0 and 1 get no header or footer; from position 2 on, both equal the shared item
    // height.
    return position > 1 ? ItemDimens.from(itemView.getContext()).itemHeight : 0;
  }

  @Override
  public final int getFooterHeight(int position, int spans) {
    return position > 1 ? ItemDimens.from(itemView.getContext()).itemHeight : 0;
  }

  @Override
  public final int getItemHeight(int position, int spans) {
    return ItemDimens.from(itemView.getContext()).itemHeight;
  }
}
