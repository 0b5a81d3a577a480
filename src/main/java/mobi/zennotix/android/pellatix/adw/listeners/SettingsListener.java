package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * The settings screen: its switch rows, and a system setting that changed (a Bluetooth adapter
 * state).
 */
public interface SettingsListener extends OnboardingListener {

    void onSettingChanged(int settingId);
}
