/*
 * Binds the mcdpg_video_overlay_content_view layout. It has its own ConstraintLayout root holding
 * a barrier, a recommendation list, a spacer view and the video view. Unlike bindings that pour
 * views into a parent, inflate here creates a new root, adds it to the parent only on request and
 * then binds that root. bind resolves the four children in order and casts the root to
 * ConstraintLayout only once all of them are found.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.garnolin.mcdpg.amalia.video.overlay.R;
import nl.garnolin.mcdpg.amalia.video.overlay.ui.widget.OverlayControlledVideoView;
import nl.garnolin.mcdpg.amalia.video.overlay.ui.widget.RecommendationRecyclerView;

public final class McdpgVideoOverlayContentViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root, which lets getRoot return the narrower
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecommendationRecyclerView recommendationRecyclerView;

  @NonNull
  public final View spacer;

  @NonNull
  public final OverlayControlledVideoView video;

  private McdpgVideoOverlayContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RecommendationRecyclerView recommendationRecyclerView,
      @NonNull View spacer, @NonNull OverlayControlledVideoView video) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.recommendationRecyclerView = recommendationRecyclerView;
    this.spacer = spacer;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McdpgVideoOverlayContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is created detached and its XML layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McdpgVideoOverlayContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent. When a parent is
    // given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.mcdpg_video_overlay_content_view, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McdpgVideoOverlayContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order matters for the error message. For example, with both spacer and video missing, the
    // exception names spacer.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.recommendation_recycler_view;
      RecommendationRecyclerView recommendationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationRecyclerView == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.video;
      OverlayControlledVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast runs only after all children resolve. A root that is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-view error.
      return new McdpgVideoOverlayContentViewBinding((ConstraintLayout) rootView, barrier,
          recommendationRecyclerView, spacer, video);
    }
    // Reached only through a break; id is the first required child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
