/*
 * Binds the contact-info screen, a FrameLayout root that holds a WebView. inflate builds the
 * layout without a parent, and bind casts the root and finds the web view by its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/contact_info.xml. */
public final class ContactInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final WebView contactInfoWebView;

  private ContactInfoBinding(FrameLayout rootView, WebView contactInfoWebView) {
    this.rootView = rootView;
    this.contactInfoWebView = contactInfoWebView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContactInfoBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.contact_info, null, false));
  }

  public static ContactInfoBinding bind(View view) {
    // A root other than a FrameLayout throws ClassCastException, and without contact_info_web_view
    // the field is null.
    return new ContactInfoBinding((FrameLayout) view, view.findViewById(R.id.contact_info_web_view));
  }
}
