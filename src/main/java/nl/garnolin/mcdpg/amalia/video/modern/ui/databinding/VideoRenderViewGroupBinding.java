/*
 * Binds the video_render_view_group layout, which supplies an overlay frame and a SurfaceView.
 * inflate adds the layout's views into the given parent, and bind then resolves both children on
 * that parent. The first child that is not found causes a NullPointerException naming its resource
 * id.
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

public final class VideoRenderViewGroupBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind was called with; the layout adds no root
   * of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adOverlay;

  @NonNull
  public final SurfaceView surface;

  private VideoRenderViewGroupBinding(@NonNull View rootView, @NonNull FrameLayout adOverlay,
      @NonNull SurfaceView surface) {
    this.rootView = rootView;
    this.adOverlay = adOverlay;
    this.surface = surface;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRenderViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null. This check fails fast, before the inflater is asked
    // to attach to nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_render_view_group, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoRenderViewGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // ad_overlay is checked before surface. If both are missing, the exception reports ad_overlay.
    missingId: {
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

      return new VideoRenderViewGroupBinding(rootView, adOverlay, surface);
    }
    // id still holds the lookup that failed, because each break happens right after its id is
    // assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
