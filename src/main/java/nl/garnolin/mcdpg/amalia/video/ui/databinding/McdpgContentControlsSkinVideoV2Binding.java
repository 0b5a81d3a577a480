/*
 * Declares the typed binding for the video V2 controls skin: sixteen public, non-null view fields
 * that the concrete subclass fills in through the constructor. The static inflate and bind methods
 * are the entry points. The overloads without a component pass in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those then
 * inflate or bind R.layout.mcdpg_content_controls_skin_video_v2 through ViewDataBinding, and the
 * result is cast to this type.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar;
import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Unlike the default skin, playPause and replay are typed as ImageView here, and there is an extra
 * toggleMinified view.
 */
public abstract class McdpgContentControlsSkinVideoV2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final View hotspot;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final TextView progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressionSeperator;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final MCDPGSeekbar seekbar;

  @NonNull
  public final View shader;

  @NonNull
  public final ImageView toggleMinified;

  @NonNull
  public final ImageView toggleMute;

  @NonNull
  public final ImageView togglePip;

  @NonNull
  public final FrameLayout unmuteAlt;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored in the fields
   * below without any null check.
   */
  public McdpgContentControlsSkinVideoV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout controlsContainer, TextView duration,
      ImageView fullscreen, View hotspot, LinearLayout liveContainer, ImageView playPause,
      TextView progress, LinearLayout progressContainer, TextView progressionSeperator,
      ImageView replay, MCDPGSeekbar seekbar, View shader, ImageView toggleMinified,
      ImageView toggleMute, ImageView togglePip, FrameLayout unmuteAlt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlsContainer = controlsContainer;
    this.duration = duration;
    this.fullscreen = fullscreen;
    this.hotspot = hotspot;
    this.liveContainer = liveContainer;
    this.playPause = playPause;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressionSeperator = progressionSeperator;
    this.replay = replay;
    this.seekbar = seekbar;
    this.shader = shader;
    this.toggleMinified = toggleMinified;
    this.toggleMute = toggleMute;
    this.togglePip = togglePip;
    this.unmuteAlt = unmuteAlt;
  }

  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot set to true, the inflated layout is added to root, which must then not be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root must carry this layout's tag, or the module mapper's getDataBinder throws
    // instead of returning the binding.
    return ViewDataBinding.<McdpgContentControlsSkinVideoV2Binding>inflateInternal(inflater, R.layout.mcdpg_content_controls_skin_video_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and without parent layout
    // params.
    return ViewDataBinding.<McdpgContentControlsSkinVideoV2Binding>inflateInternal(inflater, R.layout.mcdpg_content_controls_skin_video_v2, null, false, component);
  }

  @Deprecated
  @NonNull
  public static McdpgContentControlsSkinVideoV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because the mapper builds the V2 skin binding for this layout id, provided
    // the view's tag matches.
    return (McdpgContentControlsSkinVideoV2Binding)bind(component, view, R.layout.mcdpg_content_controls_skin_video_v2);
  }
}
