/*
 * Binds the carousel holder's view fields and resolves its white colour. It wires both arrow
 * buttons to the holder's click methods through DebouncingOnClickListener, which drops rapid
 * repeated clicks. The arrow views are kept in their own fields so unbind can detach those
 * listeners as well as clearing the holder's references. Every lookup is required, so a missing id
 * or wrong view type fails during construction.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.views.PagerIndicatorView;
import mobi.zennotix.android.pellatix.adw.views.WrapContentViewPager;

public class CarouselViewHolder_ViewBinding<T extends CarouselViewHolder> implements Unbinder {
  protected T target;

  private View leftArrowView;
  private View rightArrowView;

  @UiThread
  public CarouselViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_carousel, "field 'viewpager'", WrapContentViewPager.class);
    View view;
    // The view is looked up and cast in separate steps because the same reference also receives
    // the click listener. The message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.imagebutton_arrow_left, "field 'imageButtonArrowLeft' and method 'arrowLeftClicked'");
    target.imageButtonArrowLeft = Utils.castView(view, R.id.imagebutton_arrow_left, "field 'imageButtonArrowLeft'", ImageButton.class);
    // Kept here because unbind must remove the listener even after the target's fields are
    // cleared.
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.arrowLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebutton_arrow_right, "field 'imageButtonArrowRight' and method 'arrowRightClicked'");
    target.imageButtonArrowRight = Utils.castView(view, R.id.imagebutton_arrow_right, "field 'imageButtonArrowRight'", ImageButton.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.arrowRightClicked();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", SoftHyphenTextView.class);
    target.textViewIntro = Utils.findRequiredViewAsType(source, R.id.textview_intro, "field 'textViewIntro'", TextView.class);
    target.pagerIndicatorView = Utils.findRequiredViewAsType(source, R.id.pagerindicatorlayout, "field 'pagerIndicatorView'", PagerIndicatorView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorWhite = ResourcesCompat.getColor(res, R.color.white, theme);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before touching the arrow views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewpager = null;
    target.imageButtonArrowLeft = null;
    target.imageButtonArrowRight = null;
    target.textViewTitle = null;
    target.textViewIntro = null;
    target.pagerIndicatorView = null;

    // Detaching the listeners drops the anonymous classes that still reference the holder.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;

    this.target = null;
  }
}
