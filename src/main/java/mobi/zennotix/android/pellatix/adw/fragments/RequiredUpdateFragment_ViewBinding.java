/*
 * Binds RequiredUpdateFragment's description text and Play Store button to the inflated layout and
 * clears them on unbind; with no binding superclass, it holds the target itself.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class RequiredUpdateFragment_ViewBinding<T extends RequiredUpdateFragment> implements Unbinder {
  protected T target;

  private View playStoreButtonView;

  @UiThread
  public RequiredUpdateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_forcedupdate_description, "field 'textViewDescription'", TextView.class);
    View view;

    view = Utils.findRequiredView(source, R.id.button_play_store, "method 'onPlayStoreLinkClicked'");
    playStoreButtonView = view;
    // Debouncing filters rapid repeat taps on the store button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayStoreLinkClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: target is nulled at its end, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewDescription = null;

    playStoreButtonView.setOnClickListener(null);
    playStoreButtonView = null;

    this.target = null;
  }
}
