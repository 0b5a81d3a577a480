/*
 * Binds the video_player_view_group layout: an ad controls component, a frame used as the ad
 * overlay and a SurfaceView for video output. inflate places the layout's views straight into the
 * supplied parent and binds against that parent. bind resolves the three children in order and
 * throws on the first one not found. The binding keeps only final references, taken at bind time.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nl.garnolin.mcdpg.amalia.video.modern.ui.R;
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.component.VideoPlayerAdControls;

public final class VideoPlayerViewGroupBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, since no separate layout root is created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoPlayerAdControls adControls;

  @NonNull
  public final FrameLayout adOverlay;

  @NonNull
  public final SurfaceView surface;

  private VideoPlayerViewGroupBinding(@NonNull View rootView,
      @NonNull VideoPlayerAdControls adControls, @NonNull FrameLayout adOverlay,
      @NonNull SurfaceView surface) {
    this.rootView = rootView;
    this.adControls = adControls;
    this.adOverlay = adOverlay;
    this.surface = surface;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused at runtime, because the views must be added to an existing group
    // and bind needs it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent; the return value is not needed since bind
    // searches parent.
    inflater.inflate(R.layout.video_player_view_group, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoPlayerViewGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checked in order: ad_controls, ad_overlay, surface. If ad_controls and surface are both
    // missing, only ad_controls is reported.
    missingId: {
      id = R.id.ad_controls;
      VideoPlayerAdControls adControls = ViewBindings.findChildViewById(rootView, id);
      if (adControls == null) {
        break missingId;
      }

      id = R.id.ad_overlay;
      FrameLayout adOverlay = ViewBindings.findChildViewById(rootView, id);
      if (adOverlay == null) {
        break missingId;
      }

      id = R.id.surface;
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      return new VideoPlayerViewGroupBinding(rootView, adControls, adOverlay, surface);
    }
    // Only reached by a break, so id names the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
