/*
 * Builds one equal-width ShareView per ShareCount in a horizontal container and forwards clicks to
 * the ArticleEventListener with that share's type. Each view carries its ShareCountType as its
 * tag, which onClick reads back and casts. The value set with setTag and the cast in onClick must
 * stay in step.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.enums.ShareCountType;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.ShareCount;
import mobi.zennotix.android.pellatix.adw.views.ShareView;

public class ShareViewHolder extends BaseContentViewHolder<ShareCount[]> implements View.OnClickListener {

  @BindView(R.id.linearlayout_shares_container)
  LinearLayout linearLayoutSharesContainer;

  @BindDimen(R.dimen.padding_small)
  int paddingSmall;

  private final ArticleEventListener listener;

  public ShareViewHolder(View itemView, ArticleEventListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.listener = listener;
  }

  @Override
  public final void bindItem(ShareCount[] shares) {
    // Clearing first means a reused holder does not keep views from the previous array. The array
    // must be non-null, or shares.length throws.
    linearLayoutSharesContainer.removeAllViews();
    int count = shares.length;
    for (int i = 0; i < count; i++) {
      ShareCount share = shares[i];
      ShareView shareView = new ShareView(linearLayoutSharesContainer.getContext());
      shareView.setShareCount(share);
      shareView.setTag(share.type);
      shareView.setOnClickListener(this);
      // The first view gets no left margin and every later one gets twice padding_small. For
      // example, with 8 px padding, three shares get margins of 0, 16 and 16.
      int padding = (i == 0) ? 0 : paddingSmall * 2;
      // A width of 0 with weight 1 splits the container's width evenly among all the share views.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
      layoutParams.setMargins(padding, 0,0,0);
      linearLayoutSharesContainer.addView(shareView, layoutParams);
    }
  }

  @Override
  public void onClick(View v) {
    listener.onShareClick(v, (ShareCountType) v.getTag());
  }
}
