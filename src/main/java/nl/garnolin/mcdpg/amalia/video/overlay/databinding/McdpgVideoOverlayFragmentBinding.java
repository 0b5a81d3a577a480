/*
 * Binds the mcdpg_video_overlay_fragment layout: a ConstraintLayout root holding the overlay
 * content view and a Material toolbar. inflate builds the root detached from any parent, adds it
 * to the parent if asked, then calls bind on the new root. bind finds both children by id, throws
 * on the first one absent and casts the root. The returned object keeps the three views for the
 * caller.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import nl.garnolin.mcdpg.amalia.video.overlay.R;
import nl.garnolin.mcdpg.amalia.video.overlay.ui.widget.VideoOverlayContentView;

public final class McdpgVideoOverlayFragmentBinding implements ViewBinding {
  /**
   * The layout's own root. It is stored as ConstraintLayout because bind casts it, so getRoot can
   * return that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoOverlayContentView contentView;

  @NonNull
  public final MaterialToolbar toolbar;

  private McdpgVideoOverlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoOverlayContentView contentView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McdpgVideoOverlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form always builds a detached root and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McdpgVideoOverlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned and can be attached explicitly below.
    View root = inflater.inflate(R.layout.mcdpg_video_overlay_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McdpgVideoOverlayFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // content_view is checked before toolbar. If both are missing, only content_view appears in
    // the message.
    missingId: {
      id = R.id.content_view;
      VideoOverlayContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens after both lookups succeed. A non-ConstraintLayout root raises
      // ClassCastException here.
      return new McdpgVideoOverlayFragmentBinding((ConstraintLayout) rootView, contentView,
          toolbar);
    }
    // id is left at the lookup that failed, because each break follows its own assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
