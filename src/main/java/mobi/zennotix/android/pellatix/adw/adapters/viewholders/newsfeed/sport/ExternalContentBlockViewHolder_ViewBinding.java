/*
 * ButterKnife binding for ExternalContentBlockViewHolder: the constructor finds the four views in
 * source and stores them on the holder, and unbind clears them once.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout;

public class ExternalContentBlockViewHolder_ViewBinding<T extends ExternalContentBlockViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExternalContentBlockViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageview_external_content_block_background, "field 'imageViewBackground'", ImageView.class);
    target.headerLabel = Utils.findRequiredViewAsType(source, R.id.headerlabel_external_content_block, "field 'headerLabel'", HeaderLabelLayout.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_external_content_block_description, "field 'textViewDescription'", SoftHyphenTextView.class);
    target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layout_external_actions, "field 'layoutActions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBackground = null;
    target.headerLabel = null;
    target.textViewDescription = null;
    target.layoutActions = null;

    // Cleared last so that the guard trips only after all four fields are reset.
    this.target = null;
  }
}
