/*
 * ButterKnife's view binding for PollResultView. The constructor copies the label and progress bar
 * found in source into the target's fields, and unbind sets them back to null once.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PollResultView_ViewBinding<T extends PollResultView> implements Unbinder {
  protected T target;

  @UiThread
  public PollResultView_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails at once when the id is missing, instead of leaving the field null.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_result, "field 'textView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_result, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.progressBar = null;

    this.target = null;
  }
}
