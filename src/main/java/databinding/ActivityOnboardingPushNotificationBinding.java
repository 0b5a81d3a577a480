/*
 * Holds the onboarding push-notification screen's views. inflate builds the layout with no parent
 * and passes it to bind, which takes the new view as the root LinearLayout and finds the confirm
 * button inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/activity_onboarding_push_notification.xml. */
public final class ActivityOnboardingPushNotificationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button confirmButton;

  private ActivityOnboardingPushNotificationBinding(LinearLayout rootView, Button confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is not attached to anything, so the caller must add getRoot() to a window or
   * container.
   */
  public static ActivityOnboardingPushNotificationBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_onboarding_push_notification, null, false));
  }

  public static ActivityOnboardingPushNotificationBinding bind(View view) {
    // A root that is not a LinearLayout throws ClassCastException, and a layout without
    // confirm_button leaves confirmButton null.
    return new ActivityOnboardingPushNotificationBinding((LinearLayout) view, view.findViewById(R.id.confirm_button));
  }
}
