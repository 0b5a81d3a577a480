/*
 * Binds the title, label and anchor views that the ad_container layout adds to a parent. inflate
 * puts the layout's views straight into the given parent and then binds that parent, so the
 * binding's root is the parent itself, not a view from the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import be.pellatix.advertising.banner.base.R;

/**
 * Binding of the merge layout ad_container: the views that AdContainer holds besides its ad.
 */
public final class AdContainerBinding implements ViewBinding {
  private final View rootView;

  public final TextView adContainerTitleTextView;

  public final TextView adContainerLabelTextView;

  public final View adContainerAnchor;

  private AdContainerBinding(View rootView, TextView adContainerTitleTextView,
      TextView adContainerLabelTextView, View adContainerAnchor) {
    this.rootView = rootView;
    this.adContainerTitleTextView = adContainerTitleTextView;
    this.adContainerLabelTextView = adContainerLabelTextView;
    this.adContainerAnchor = adContainerAnchor;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AdContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the inflated views to parent, which is why bind below
    // looks them up in parent.
    inflater.inflate(R.layout.ad_container, parent);
    return bind(parent);
  }

  public static AdContainerBinding bind(View view) {
    return new AdContainerBinding(view, view.findViewById(R.id.adContainerTitleTextView),
        view.findViewById(R.id.adContainerLabelTextView), view.findViewById(R.id.adContainerAnchor));
  }
}
