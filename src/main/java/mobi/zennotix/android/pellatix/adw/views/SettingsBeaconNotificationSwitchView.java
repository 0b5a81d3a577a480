package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.widget.CompoundButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.listeners.OnboardingListener;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;
import mobi.zennotix.android.pellatix.adw.utils.NotificationUtils;

/**
 * The location (beacon) notifications row: on while they are enabled and the location permission
 * is granted.
 */
public class SettingsBeaconNotificationSwitchView extends SettingsSwitchView {

    public SettingsBeaconNotificationSwitchView(final Context context) {
        super(context);
        ButterKnife.bind(this);
        switchNotification.setText(R.string.settings_location_notifications);
        refresh(context);
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean checked) {
                if (clickListener != null) {
                    clickListener.onBeaconSwitchClicked(SettingsBeaconNotificationSwitchView.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_notification_toggle;
    }

    /**
     * Shows the stored setting again, as the permission allows it; the click listener does not
     * hear this change.
     */
    public void refresh(final Context context) {
        final OnboardingListener listener = clickListener;
        clickListener = null;
        setChecked(AppPreferences.isBeaconEnabled(context) && NotificationUtils.isLocationPermissionGranted(context));
        clickListener = listener;
    }
}
