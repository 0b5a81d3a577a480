/*
 * ButterKnife's view binding for PollAnswerView. The constructor finds each required child of
 * source by id and stores it in the target's fields. unbind clears those fields again and can run
 * only once.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class PollAnswerView_ViewBinding<T extends PollAnswerView> implements Unbinder {
  protected T target;

  @UiThread
  public PollAnswerView_ViewBinding(T target, View source) {
    this.target = target;

    // The text names the field in the error raised when the id is missing or has the wrong type.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radiobutton_poll_answer, "field 'radioButton'", RadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_poll_answer, "field 'textView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider_poll_answer, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioButton = null;
    target.textView = null;
    target.divider = null;

    this.target = null;
  }
}
