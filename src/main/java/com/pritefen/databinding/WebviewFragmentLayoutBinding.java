/*
 * Holds the web view screen's root, toolbar, title, progress bar and web view. inflate builds the
 * tree unattached, adds it to the parent if asked, and passes it to bind, which finds each child
 * by id.
 */
package com.pritefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/webview_fragment_layout.xml. */
public final class WebviewFragmentLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final ProgressBar progressBar;

  public final WebView webview;

  private WebviewFragmentLayoutBinding(LinearLayout rootView, Toolbar toolbar, TextView toolbarTitle,
      ProgressBar progressBar, WebView webview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebviewFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.webview_fragment_layout, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebviewFragmentLayoutBinding bind(View view) {
    // The cast needs the root to be a LinearLayout; a missing id leaves that field null.
    return new WebviewFragmentLayoutBinding((LinearLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.toolbarTitle), view.findViewById(R.id.progressBar),
        view.findViewById(R.id.webview));
  }
}
