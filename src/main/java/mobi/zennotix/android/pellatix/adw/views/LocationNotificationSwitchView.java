/*
 * Subclasses the beacon notification switch without adding anything, inheriting its layout, text,
 * initial state and toggle listener.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;

/**
 * The onboarding's location (beacon) notifications row.
 */
public class LocationNotificationSwitchView extends SettingsBeaconNotificationSwitchView {

    public LocationNotificationSwitchView(final Context context) {
        super(context);
    }
}
