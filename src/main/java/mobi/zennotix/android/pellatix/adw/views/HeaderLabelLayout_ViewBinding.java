/*
 * Holds HeaderLabelLayout's bindings, which ButterKnife.bind creates for it. It assigns the three
 * child views, attaches the close-button click handler, and copies colour, dimension and integer
 * resources onto the target's fields. unbind clears the view fields and the click listener. A
 * second call to unbind throws.
 */
package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class HeaderLabelLayout_ViewBinding<T extends HeaderLabelLayout> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View viewButtonClose;

  @UiThread
  public HeaderLabelLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or the view has the wrong type, and the quoted
    // field name appears in the message.
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageview_header_icon, "field 'imageViewIcon'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonClose' and method 'onCloseButtonClicked'");
    target.buttonClose = Utils.castView(view, R.id.button_close, "field 'buttonClose'", ImageButton.class);
    viewButtonClose = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to
    // onCloseButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(
        View clickedView
      ) {
        target.onCloseButtonClicked(clickedView);
      }
    });

    // Resources are resolved with the source view's context and theme. The ints are copied once,
    // so later changes to the theme do not reach them.
    android.content.Context context = source.getContext();
    android.content.res.Resources res = context.getResources();
    android.content.res.Resources.Theme theme = context.getTheme();
    target.colorTextDefault = ResourcesCompat.getColor(res, R.color.white, theme);
    target.colorIconBackgroundDefault = ResourcesCompat.getColor(res, R.color.primary_other_dark, theme);
    target.colorTextBackgroundDefault = ResourcesCompat.getColor(res, R.color.primary, theme);
    target.paddingXSmall = res.getDimensionPixelSize(R.dimen.padding_xsmall);
    target.paddingSmall = res.getDimensionPixelSize(R.dimen.padding_small);
    target.paddingIntermediate = res.getDimensionPixelSize(R.dimen.padding_intermediate);
    target.paddingRegular = res.getDimensionPixelSize(R.dimen.padding_regular);
    target.slantAngle = res.getInteger(R.integer.labelview_slant_angle);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is the only marker of whether this binding is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewIcon = null;
    target.textView = null;
    // Only the view fields are cleared. The resource values stay on the target.
    target.buttonClose = null;

    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;

    this.target = null;
  }
}
