package mobi.zennotix.android.pellatix.adw.listeners;

import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView;
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView;

/**
 * Hears a reader toggle a push channel's row or the location (beacon) notifications row.
 */
public interface OnboardingListener {

    void onPushSwitchClicked(PushNotificationSwitchView switchView);

    void onBeaconSwitchClicked(SettingsBeaconNotificationSwitchView switchView);
}
