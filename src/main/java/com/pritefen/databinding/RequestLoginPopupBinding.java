/*
 * Holds the login request popup's root, icon, title, description and two buttons. inflate builds
 * the tree unattached, adds it to the parent if asked, and passes it to bind, which finds each
 * child by its id.
 */
package com.pritefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/request_login_popup.xml. */
public final class RequestLoginPopupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  public final TextView description;

  public final Button actionButton;

  public final Button closeButton;

  private RequestLoginPopupBinding(LinearLayout rootView, ImageView icon, TextView title,
      TextView description, Button actionButton, Button closeButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RequestLoginPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.request_login_popup, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RequestLoginPopupBinding bind(View view) {
    // The cast needs the root to be a LinearLayout; an id absent from the layout leaves that field
    // null.
    return new RequestLoginPopupBinding((LinearLayout) view, view.findViewById(R.id.icon),
        view.findViewById(R.id.title), view.findViewById(R.id.description),
        view.findViewById(R.id.action_button), view.findViewById(R.id.close_button));
  }
}
