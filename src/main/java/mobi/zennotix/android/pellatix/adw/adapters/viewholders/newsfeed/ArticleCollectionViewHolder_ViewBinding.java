/*
 * Fills the holder's view fields from the item layout, resolves its colour and dimension
 * resources, and clears the view fields again on unbind. Required views go through
 * Utils.findRequiredViewAsType. That call fails when the id is missing from the layout or the view
 * has a different type, and the quoted field name appears in the message. The video indicator is
 * fetched with plain findViewById, so it is null in layouts without it.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.views.LabelView;

public class ArticleCollectionViewHolder_ViewBinding<T extends ArticleCollectionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleCollectionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so any layout inflated for this holder must contain all of these
    // ids with matching view types.
    target.ratioImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'ratioImageView'", RatioImageView.class);
    target.imageViewOverlay = Utils.findRequiredViewAsType(source, R.id.imageview_overlay, "field 'imageViewOverlay'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", SoftHyphenTextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelview_article_collection, "field 'labelView'", LabelView.class);
    target.textViewLabelUpdate = Utils.findRequiredViewAsType(source, R.id.textview_label_update, "field 'textViewLabelUpdate'", SoftHyphenTextView.class);
    target.textViewTimestamp = Utils.findRequiredViewAsType(source, R.id.textview_timestamp, "field 'textViewTimestamp'", TextView.class);
    // An optional binding: a null result is stored as-is, which is why the holder checks
    // videoIndicator before using it.
    target.videoIndicator = source.findViewById(R.id.item_is_video_indicator);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_article_collection, "field 'recyclerView'", RecyclerView.class);
    target.layoutRelatedArticles = Utils.findRequiredViewAsType(source, R.id.related_articles_layout, "field 'layoutRelatedArticles'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The colour is resolved against the context's theme. Each dimension is converted to a whole
    // pixel size for the current display.
    target.colorWhite = ResourcesCompat.getColor(res, R.color.white, theme);
    target.paddingWithRelated = res.getDimensionPixelSize(R.dimen.padding_bottom_timestamp_article_collection);
    target.paddingWithoutRelated = res.getDimensionPixelSize(R.dimen.padding_medium);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only view references are cleared. The colour and padding fields are primitives and keep
    // their values.
    target.ratioImageView = null;
    target.imageViewOverlay = null;
    target.textViewTitle = null;
    target.labelView = null;
    target.textViewLabelUpdate = null;
    target.textViewTimestamp = null;
    target.videoIndicator = null;
    target.recyclerView = null;
    target.layoutRelatedArticles = null;

    this.target = null;
  }
}
