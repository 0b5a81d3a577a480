/*
 * Holds typed references to the twenty required child views of the single-episode embed layout,
 * together with its CardView root. Both inflate overloads end in bind, which looks each view up by
 * id, one after another in a fixed order, and passes the results to the private constructor only
 * when all were found. When a lookup fails, bind stops at that view and throws a
 * NullPointerException carrying the view's resource name. The fields never change after
 * construction, so callers can read them for as long as they hold the binding.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nl.garnolin.mcdpg.amalia.common.view.morphingbutton.MorphingButton;
import nl.garnolin.mcdpg.amalia.common.view.seekbar.AmaliaSeekbar;
import nl.garnolin.mcdpg.amalia.podcast.ui.R;

/**
 * Instances come only from bind, which is reached directly or through inflate; there is no other
 * way to construct one.
 */
public final class McdpgViewPodcastSingleEmbedBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to CardView, so a layout with a
   * different root type fails at that cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView bookmarkSeparator;

  @NonNull
  public final TextView bookmarkStatus;

  @NonNull
  public final LinearLayoutCompat bottomInfoBar;

  @NonNull
  public final MorphingButton controlPlayPause;

  @NonNull
  public final TextView controlPositionDuration;

  @NonNull
  public final AmaliaSeekbar controlSeekbar;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final FrameLayout liveIndicator;

  @NonNull
  public final TextView liveIndicatorText;

  @NonNull
  public final FrameLayout loadingForeground;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playPauseIconContainer;

  @NonNull
  public final ImageView premiumIndicator;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView title;

  /**
   * Receives one found view per field, in field order; bind guarantees each is non-null before
   * calling.
   */
  private McdpgViewPodcastSingleEmbedBinding(@NonNull CardView rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView bookmarkSeparator,
      @NonNull TextView bookmarkStatus, @NonNull LinearLayoutCompat bottomInfoBar,
      @NonNull MorphingButton controlPlayPause, @NonNull TextView controlPositionDuration,
      @NonNull AmaliaSeekbar controlSeekbar, @NonNull ConstraintLayout controlsContainer,
      @NonNull FrameLayout liveIndicator, @NonNull TextView liveIndicatorText,
      @NonNull FrameLayout loadingForeground,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull ImageView pauseIcon,
      @NonNull ImageView playIcon, @NonNull FrameLayout playPauseIconContainer,
      @NonNull ImageView premiumIndicator, @NonNull ImageView stopIcon, @NonNull TextView subtitle,
      @NonNull ImageView thumbnailImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bookmarkSeparator = bookmarkSeparator;
    this.bookmarkStatus = bookmarkStatus;
    this.bottomInfoBar = bottomInfoBar;
    this.controlPlayPause = controlPlayPause;
    this.controlPositionDuration = controlPositionDuration;
    this.controlSeekbar = controlSeekbar;
    this.controlsContainer = controlsContainer;
    this.liveIndicator = liveIndicator;
    this.liveIndicatorText = liveIndicatorText;
    this.loadingForeground = loadingForeground;
    this.loadingIndicator = loadingIndicator;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.playPauseIconContainer = playPauseIconContainer;
    this.premiumIndicator = premiumIndicator;
    this.stopIcon = stopIcon;
    this.subtitle = subtitle;
    this.thumbnailImage = thumbnailImage;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the root detached and
   * without container layout params.
   */
  @NonNull
  public static McdpgViewPodcastSingleEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McdpgViewPodcastSingleEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred: the inflater is told not to attach, so it returns the layout
    // root, which is the view bind expects to search.
    View root = inflater.inflate(R.layout.mcdpg_view_podcast_single_embed, parent, false);
    // Attaching requires a non-null parent because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McdpgViewPodcastSingleEmbedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Breaking out of this block skips the return, and id still holds the id of the view that was
    // not found, for the message below.
    missingId: {
      // Lookups search only descendants of rootView; a root that is not a ViewGroup yields null
      // here and fails right away.
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bookmark_separator;
      TextView bookmarkSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSeparator == null) {
        break missingId;
      }

      id = R.id.bookmark_status;
      TextView bookmarkStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkStatus == null) {
        break missingId;
      }

      id = R.id.bottom_info_bar;
      LinearLayoutCompat bottomInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBar == null) {
        break missingId;
      }

      id = R.id.control_play_pause;
      MorphingButton controlPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayPause == null) {
        break missingId;
      }

      // This id name also exists in the playlist embed layout, but the lookup is limited to this
      // rootView, so the two layouts never mix up their views.
      id = R.id.control_position_duration;
      TextView controlPositionDuration = ViewBindings.findChildViewById(rootView, id);
      if (controlPositionDuration == null) {
        break missingId;
      }

      id = R.id.control_seekbar;
      AmaliaSeekbar controlSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (controlSeekbar == null) {
        break missingId;
      }

      id = R.id.controls_container;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      FrameLayout liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }

      id = R.id.live_indicator_text;
      TextView liveIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorText == null) {
        break missingId;
      }

      id = R.id.loading_foreground;
      FrameLayout loadingForeground = ViewBindings.findChildViewById(rootView, id);
      if (loadingForeground == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_pause_icon_container;
      FrameLayout playPauseIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIconContainer == null) {
        break missingId;
      }

      id = R.id.premium_indicator;
      ImageView premiumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (premiumIndicator == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The order must match the constructor parameters exactly; many arguments share a type such
      // as ImageView or TextView, so a swap would compile and silently bind the wrong view.
      return new McdpgViewPodcastSingleEmbedBinding((CardView) rootView, backgroundImage,
          bookmarkSeparator, bookmarkStatus, bottomInfoBar, controlPlayPause,
          controlPositionDuration, controlSeekbar, controlsContainer, liveIndicator,
          liveIndicatorText, loadingForeground, loadingIndicator, pauseIcon, playIcon,
          playPauseIconContainer, premiumIndicator, stopIcon, subtitle, thumbnailImage, title);
    }
    // Turns the numeric id back into its full resource name, for example one ending in
    // id/stop_icon, so the failure names the view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with a null view, and the non-null
    // annotations on the fields hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
