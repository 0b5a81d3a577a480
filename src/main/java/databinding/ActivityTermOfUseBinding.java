/*
 * Binds the terms-of-use screen. inflate creates its layout without a parent and passes it to
 * bind, which casts the root to ScrollView and finds the text view that holds the terms.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/activity_term_of_use.xml. */
public final class ActivityTermOfUseBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView termOfUseText;

  private ActivityTermOfUseBinding(ScrollView rootView, TextView termOfUseText) {
    this.rootView = rootView;
    this.termOfUseText = termOfUseText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityTermOfUseBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_term_of_use, null, false));
  }

  public static ActivityTermOfUseBinding bind(View view) {
    // A root other than a ScrollView throws ClassCastException, and a missing term_of_use_text
    // leaves termOfUseText null.
    return new ActivityTermOfUseBinding((ScrollView) view, view.findViewById(R.id.term_of_use_text));
  }
}
