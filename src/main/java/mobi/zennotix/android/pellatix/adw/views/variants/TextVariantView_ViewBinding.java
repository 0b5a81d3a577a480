/*
 * Extends the base binding with the text tile's layout, label row, intro text and label icon. All
 * four are required, so a layout missing any of them fails when the view is built. unbind reads
 * target before the base class clears it, then nulls these four references and leaves the typeface
 * untouched.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

import mobi.zennotix.android.pellatix.adw.views.EllipsizeTextView;
import mobi.zennotix.android.pellatix.adw.views.ForegroundPercentRelativeLayout;

public class TextVariantView_ViewBinding<T extends TextVariantView> extends AbstractVariantView_ViewBinding<T> {
  @UiThread
  public TextVariantView_ViewBinding(T target, View source) {
    super(target, source);

    target.foregroundPercentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_variant_text, "field 'foregroundPercentRelativeLayout'", ForegroundPercentRelativeLayout.class);
    target.layoutLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", LinearLayout.class);
    target.textViewIntro = Utils.findRequiredViewAsType(source, R.id.textview_intro, "field 'textViewIntro'", EllipsizeTextView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageview_label, "field 'imageViewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // This must come before super.unbind, which sets this.target to null and throws if the
    // bindings were already cleared.
    T target = this.target;

    super.unbind();

    target.foregroundPercentRelativeLayout = null;
    target.layoutLabel = null;
    target.textViewIntro = null;
    target.imageViewIcon = null;
  }
}
