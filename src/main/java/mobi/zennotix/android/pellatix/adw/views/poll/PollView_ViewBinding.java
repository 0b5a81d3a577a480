/*
 * ButterKnife's view binding for PollView. The constructor fills the question, the answer
 * container and the vote button from source. It wires the vote button to onSubmitPollClick and the
 * see-results button to onViewPollResults. unbind clears the fields and both listeners and can run
 * only once.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;

public class PollView_ViewBinding<T extends PollView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the vote button's listener after buttonVote is cleared.
   */
  private View viewButtonPoll;

  private View viewButtonPollSeeResults;

  @UiThread
  public PollView_ViewBinding(final T target, View source) {
    this.target = target;

    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textview_question, "field 'textViewQuestion'", TextView.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.radiogroup_poll_answers, "field 'layoutAnswers'", LinearLayout.class);
    View view;
    // The lookup serves both the buttonVote field and the click handler, so both appear in any
    // error text.
    view = Utils.findRequiredView(source, R.id.button_poll, "field 'buttonVote' and method 'onSubmitPollClick'");
    target.buttonVote = Utils.castView(view, R.id.button_poll, "field 'buttonVote'", Button.class);
    viewButtonPoll = view;
    // Debouncing drops rapid repeat taps, alongside the button being disabled after a submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onSubmitPollClick(clickedView);
      }
    });
    // The see-results button has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.button_poll_see_results, "method 'onViewPollResults'");
    viewButtonPollSeeResults = view;
    // Taps are debounced here too, so a quick double tap asks the controller for the results only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewPollResults(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a repeated call is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewQuestion = null;
    target.layoutAnswers = null;
    target.buttonVote = null;

    // Both listeners are removed, so neither button calls into the unbound view.
    viewButtonPoll.setOnClickListener(null);
    viewButtonPoll = null;
    viewButtonPollSeeResults.setOnClickListener(null);
    viewButtonPollSeeResults = null;

    this.target = null;
  }
}
