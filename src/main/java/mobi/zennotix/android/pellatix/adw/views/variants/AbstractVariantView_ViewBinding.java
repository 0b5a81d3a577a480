/*
 * Fills AbstractVariantView's annotated fields from the inflated view tree and the resources, and
 * unbind clears the view references again. Subclass bindings extend this class: they call this
 * constructor first, and they read target before this unbind sets it to null.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import androidx.core.content.res.ResourcesCompat;

import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;

public class AbstractVariantView_ViewBinding<T extends AbstractVariantView> implements Unbinder {
  protected T target;

  @UiThread
  public AbstractVariantView_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent. A required lookup throws with the
    // quoted field name, so a layout without a title or label fails at construction. The shadow
    // and the video indicator use plain findViewById, which also yields null when absent.
    target.textViewTimestamp = Utils.findOptionalViewAsType(source, R.id.textview_timestamp, "field 'textViewTimestamp'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", SoftHyphenTextView.class);
    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.textview_label, "field 'textViewLabel'", SoftHyphenTextView.class);
    target.viewShadow = source.findViewById(R.id.shadow_tile);
    target.videoIndicator = source.findViewById(R.id.item_is_video_indicator);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colours are resolved against the context theme, and dimensions are returned in pixels, which
    // matches the COMPLEX_UNIT_PX used when the text size is set.
    target.colorWhite = ResourcesCompat.getColor(res, R.color.white, theme);
    target.colorRed = ResourcesCompat.getColor(res, R.color.primary, theme);
    target.textsizeXxLarge = res.getDimension(R.dimen.textsize_xxlarge);
    target.textsizeDefault = res.getDimension(R.dimen.textsize_tiles_feed);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Colour and dimension fields are left as they were.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTimestamp = null;
    target.textViewTitle = null;
    target.textViewLabel = null;
    target.viewShadow = null;
    target.videoIndicator = null;

    this.target = null;
  }
}
