/*
 * Exposes the podcast dialog layout's twenty views as final, non-null fields, and creates the
 * binding by inflating mcdpg_dialog_podcast or by binding a view that already holds it. A subclass
 * resolves each view and passes it to the constructor, which stores each one once; because the
 * fields are final they never change after construction. There are no variables, so callers drive
 * the views directly through these fields. Every inflate and bind overload ends in inflateInternal
 * or the base bind with the same layout resource.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;
import nl.garnolin.mcdpg.amalia.ui.motioncardview.MCDPGMotionCardView;
import nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar;

public abstract class McdpgDialogPodcastBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView backgroundCard;

  /**
   * content is the root MotionLayout; the subclass takes it from slot 0 of its mapped views.
   */
  @NonNull
  public final MotionLayout content;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ImageView hide;

  @NonNull
  public final View miniplayerAnchor;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final TextView position;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final MCDPGSeekbar seekbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MCDPGMotionCardView thumbnailContainer;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameters run in alphabetical order of field name, not in layout order. A subclass must pass
   * each view in exactly this order, and a view cast to the wrong type fails at runtime with a
   * ClassCastException before this body runs.
   */
  public McdpgDialogPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, CardView backgroundCard, MotionLayout content,
      FrameLayout controlsContainer, View dim, TextView duration, ImageButton forward, ImageView hide,
      View miniplayerAnchor, View navigationBar, ImageButton playPause, TextView position,
      ProgressBar progress, FrameLayout progressContainer, ImageButton rewind, MCDPGSeekbar seekbar,
      TextView subtitle, ImageView thumbnail, MCDPGMotionCardView thumbnailContainer,
      AppCompatTextView title) {
    // _localFieldCount is the number of observable fields the subclass watches; it is forwarded
    // unchanged, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.backgroundCard = backgroundCard;
    this.content = content;
    this.controlsContainer = controlsContainer;
    this.dim = dim;
    this.duration = duration;
    this.forward = forward;
    this.hide = hide;
    this.miniplayerAnchor = miniplayerAnchor;
    this.navigationBar = navigationBar;
    this.playPause = playPause;
    this.position = position;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.rewind = rewind;
    this.seekbar = seekbar;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.title = title;
  }

  @NonNull
  public static McdpgDialogPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component. The overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgDialogPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is also added to root; with false, root only
    // lends layout params and may be null.
    return ViewDataBinding.<McdpgDialogPodcastBinding>inflateInternal(inflater, R.layout.mcdpg_dialog_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static McdpgDialogPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgDialogPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false return an unattached view with no parent-derived layout params.
    return ViewDataBinding.<McdpgDialogPodcastBinding>inflateInternal(inflater, R.layout.mcdpg_dialog_podcast, null, false, component);
  }

  public static McdpgDialogPodcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgDialogPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of mcdpg_dialog_podcast; any other view breaks the cast or the
    // lookup.
    return (McdpgDialogPodcastBinding)bind(component, view, R.layout.mcdpg_dialog_podcast);
  }
}
