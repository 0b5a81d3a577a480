/*
 * ButterKnife's view binding for PollResultsView. The constructor fills the target's fields from
 * source and wires the back button to onBackToOptions. unbind clears the fields, removes that
 * click listener and can run only once.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.Button;

public class PollResultsView_ViewBinding<T extends PollResultsView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener after the target's field is cleared.
   */
  private View viewButtonPollBack;

  @UiThread
  public PollResultsView_ViewBinding(final T target, View source) {
    this.target = target;

    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textview_question, "field 'textViewQuestion'", TextView.class);
    target.layoutResults = Utils.findRequiredViewAsType(source, R.id.layout_results, "field 'layoutResults'", LinearLayout.class);
    View view;
    // The text names both the field and the method, so an error shows everything that depends on
    // this id.
    view = Utils.findRequiredView(source, R.id.button_poll_back, "field 'buttonBack' and method 'onBackToOptions'");
    target.buttonBack = Utils.castView(view, R.id.button_poll_back, "field 'buttonBack'", Button.class);
    viewButtonPollBack = view;
    // ButterKnife's debouncing listener drops quick repeat taps, so one burst of taps goes back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // target is final so this inner class can capture it.
        target.onBackToOptions(clickedView);
      }
    });
    target.textViewTotalVotes = Utils.findRequiredViewAsType(source, R.id.textview_total_votes, "field 'textViewTotalVotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewQuestion = null;
    target.layoutResults = null;
    target.buttonBack = null;
    target.textViewTotalVotes = null;

    // The listener is removed so the button no longer calls into the target after unbinding.
    viewButtonPollBack.setOnClickListener(null);
    viewButtonPollBack = null;

    this.target = null;
  }
}
