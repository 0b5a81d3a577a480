/*
 * Connects OnboardingFragment's view fields and click methods to the inflated layout in
 * ButterKnife style: the constructor finds each required view by id, assigns the fields and wires
 * the next and skip buttons, and unbind undoes this after the superclass binding is cleared.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;

public class OnboardingFragment_ViewBinding<T extends OnboardingFragment> extends AbstractStateFragment_ViewBinding<T> {

  private View nextButtonView;
  private View skipButtonView;

  @UiThread
  public OnboardingFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.layoutSwitches = Utils.findRequiredViewAsType(source, R.id.layout_switches, "field 'layoutSwitches'", LinearLayout.class);

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClickNext'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNext();
      }
    });

    target.textViewDescriptionLocation = Utils.findRequiredViewAsType(source, R.id.textview_description_location, "field 'textViewDescriptionLocation'", TextView.class);

    view = Utils.findRequiredView(source, R.id.button_onboarding_skip, "method 'onSkipClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below can still be nulled afterwards.
    T target = this.target;

    super.unbind();

    target.layoutSwitches = null;
    target.buttonNext = null;
    target.textViewDescriptionLocation = null;

    // Removing the listeners stops the buttons from calling into the fragment once it is unbound.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
