/*
 * Holds typed references to the views of the playlist embed layout, whose root is a CardView.
 * inflate builds the layout from its resource and hands the root to bind. bind finds sixteen
 * required child views by id in a fixed sequence and passes them, with the root, to the private
 * constructor. The first lookup that comes back empty stops the sequence and becomes a
 * NullPointerException naming that view's resource, so a binding exists only when every view was
 * found.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nl.garnolin.mcdpg.amalia.common.view.morphingbutton.MorphingButton;
import nl.garnolin.mcdpg.amalia.common.view.seekbar.AmaliaSeekbar;
import nl.garnolin.mcdpg.amalia.podcast.ui.R;
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.AmaliaPodcastPlaylistRecyclerView;

/**
 * Every view field is final and non-null, because the only constructor is private and is reached
 * only after bind has found each view.
 */
public final class McdpgViewPodcastPlaylistEmbedBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given root to CardView, so
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundImageShade;

  @NonNull
  public final MorphingButton controlPlayPauseRetry;

  @NonNull
  public final TextView controlPositionDuration;

  @NonNull
  public final AmaliaSeekbar controlSeekbar;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final ImageView overflow;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AmaliaPodcastPlaylistRecyclerView playlistRecyclerView;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind, after all sixteen lookups have succeeded, so no argument is null.
   */
  private McdpgViewPodcastPlaylistEmbedBinding(@NonNull CardView rootView,
      @NonNull ImageView backgroundImage, @NonNull View backgroundImageShade,
      @NonNull MorphingButton controlPlayPauseRetry, @NonNull TextView controlPositionDuration,
      @NonNull AmaliaSeekbar controlSeekbar, @NonNull ConstraintLayout controlsContainer,
      @NonNull ConstraintLayout infoContainer, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull ImageView overflow, @NonNull ImageView pauseIcon, @NonNull ImageView playIcon,
      @NonNull AmaliaPodcastPlaylistRecyclerView playlistRecyclerView,
      @NonNull ImageView retryIcon, @NonNull TextView subtitleText, @NonNull ImageView thumbnailImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageShade = backgroundImageShade;
    this.controlPlayPauseRetry = controlPlayPauseRetry;
    this.controlPositionDuration = controlPositionDuration;
    this.controlSeekbar = controlSeekbar;
    this.controlsContainer = controlsContainer;
    this.infoContainer = infoContainer;
    this.loadingIndicator = loadingIndicator;
    this.overflow = overflow;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.playlistRecyclerView = playlistRecyclerView;
    this.retryIcon = retryIcon;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until a caller
   * adds it somewhere.
   */
  @NonNull
  public static McdpgViewPodcastPlaylistEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McdpgViewPodcastPlaylistEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent,
    // which bind needs. Passing the parent still lets its layout params apply to that root.
    View root = inflater.inflate(R.layout.mcdpg_view_podcast_playlist_embed, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McdpgViewPodcastPlaylistEmbedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding that view's id, and only
    // a complete run reaches the return.
    missingId: {
      // findChildViewById searches below rootView only, so a root that is not a ViewGroup finds
      // nothing and fails on this first id.
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_image_shade;
      View backgroundImageShade = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageShade == null) {
        break missingId;
      }

      id = R.id.control_play_pause_retry;
      MorphingButton controlPlayPauseRetry = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayPauseRetry == null) {
        break missingId;
      }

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

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.overflow;
      ImageView overflow = ViewBindings.findChildViewById(rootView, id);
      if (overflow == null) {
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

      id = R.id.playlist_recycler_view;
      AmaliaPodcastPlaylistRecyclerView playlistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerView == null) {
        break missingId;
      }

      id = R.id.retry_icon;
      ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Positional arguments must keep the constructor order; several share a type such as
      // ImageView, so swapping two would still compile but bind the wrong view.
      return new McdpgViewPodcastPlaylistEmbedBinding((CardView) rootView, backgroundImage,
          backgroundImageShade, controlPlayPauseRetry, controlPositionDuration, controlSeekbar,
          controlsContainer, infoContainer, loadingIndicator, overflow, pauseIcon, playIcon,
          playlistRecyclerView, retryIcon, subtitleText, thumbnailImage, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example one ending
    // in id/overflow, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
