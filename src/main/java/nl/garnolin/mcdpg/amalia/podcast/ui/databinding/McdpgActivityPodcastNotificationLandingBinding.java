/*
 * Gives callers a typed handle on the mcdpg_activity_podcast_notification_landing layout, either
 * by inflating it or by binding to a view that already holds it. Each overload ends in
 * ViewDataBinding.inflateInternal or the base bind, always with that same layout resource. This
 * type exposes no views and no variables, so a caller mostly uses the base binding methods, such
 * as getRoot().
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;

public abstract class McdpgActivityPodcastNotificationLandingBinding extends ViewDataBinding {
  public McdpgActivityPodcastNotificationLandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static McdpgActivityPodcastNotificationLandingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component, so callers never supply one. The overloads that take a
    // component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgActivityPodcastNotificationLandingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated layout is also added to root; when it is false, root
    // only supplies layout params and may be null.
    return ViewDataBinding.<McdpgActivityPodcastNotificationLandingBinding>inflateInternal(inflater, R.layout.mcdpg_activity_podcast_notification_landing, root, attachToRoot, component);
  }

  public static McdpgActivityPodcastNotificationLandingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgActivityPodcastNotificationLandingBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false means the inflated view comes back unattached and without layout
    // params taken from a parent.
    return ViewDataBinding.<McdpgActivityPodcastNotificationLandingBinding>inflateInternal(inflater, R.layout.mcdpg_activity_podcast_notification_landing, null, false, component);
  }

  public static McdpgActivityPodcastNotificationLandingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgActivityPodcastNotificationLandingBinding bind(View view, Object component) {
    // The cast holds only when view is the root of this layout; a view from any other layout
    // yields the wrong binding type or none.
    return (McdpgActivityPodcastNotificationLandingBinding)bind(component, view, R.layout.mcdpg_activity_podcast_notification_landing);
  }
}
