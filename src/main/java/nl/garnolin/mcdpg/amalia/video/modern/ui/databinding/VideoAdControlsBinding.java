/*
 * Holds typed references to the ad control views of the video_ad_controls layout: a linear
 * container plus fullscreen, play/pause and volume image views. inflate adds the layout's views
 * directly into a caller-supplied parent and passes that parent to bind. bind looks up each
 * required child by id and throws as soon as one is absent. The four views are kept in final
 * fields, so the object reflects the view tree as it was when bind ran.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nl.garnolin.mcdpg.amalia.video.modern.ui.R;

public final class VideoAdControlsBinding implements ViewBinding {
  /**
   * The view given to bind. After inflate, this is the caller's parent itself, because the
   * layout's views are added into it rather than under a new root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView volumeButton;

  private VideoAdControlsBinding(@NonNull View rootView,
      @NonNull LinearLayout controlsContainer, @NonNull ImageView fullscreenButton,
      @NonNull ImageView playPauseButton, @NonNull ImageView volumeButton) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.fullscreenButton = fullscreenButton;
    this.playPauseButton = playPauseButton;
    this.volumeButton = volumeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAdControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime. A null parent is therefore rejected here,
    // since this layout can only be placed into an existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the views to it. The returned view
    // is ignored because bind searches the parent.
    inflater.inflate(R.layout.video_ad_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoAdControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the fixed order below. For example, if both fullscreen_button and
    // volume_button are missing, the message names fullscreen_button because it is checked first.
    missingId: {
      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.volume_button;
      ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      return new VideoAdControlsBinding(rootView, controlsContainer, fullscreenButton,
          playPauseButton, volumeButton);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns that id into a readable name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
