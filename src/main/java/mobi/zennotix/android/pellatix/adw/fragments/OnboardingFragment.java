/*
 * Builds the onboarding screen: showSettings fills a vertical list with one pre-checked switch per
 * push notification state and, when location notifications are available, a location switch, and
 * each toggle is tracked. The next button replays every switch through the base class handlers,
 * then either asks for location permission or goes straight to the main activity; the permission
 * result also leads there. The skip button turns beacon notifications off, rebuilds news and sport
 * states from stored settings and persists them. Both exits mark onboarding completed and finish
 * the host activity.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.common.utils.CollectionUtils;
import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.activities.MainActivity;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.listeners.OnboardingListener;
import mobi.zennotix.android.pellatix.adw.models.preferences.SettingsFlags;
import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;
import mobi.zennotix.android.pellatix.adw.utils.NotificationUtils;
import mobi.zennotix.android.pellatix.adw.utils.ResourceUtils;
import mobi.zennotix.android.pellatix.adw.utils.SettingsStorage;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.views.LocationNotificationSwitchView;
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView;
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView;

/**
 * This fragment displays the onboarding screen.
 */
public class OnboardingFragment extends BaseFragment implements OnboardingListener {
    @BindView(R.id.layout_switches)
    LinearLayout layoutSwitches;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.textview_description_location)
    TextView textViewDescriptionLocation;

    /**
     * Push switches in the order shown, kept so onClickNext can replay each one; emptied and
     * refilled on every showSettings call.
     */
    private final List<PushNotificationSwitchView> switchViews = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_onboarding;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        buttonNext.setText(ResourceUtils.getString(root.getContext(), R.string.onboarding_next));
        textViewDescriptionLocation.setVisibility(NotificationUtils.isLocationNotificationAvailable(getContext()) ? View.VISIBLE : View.GONE);

        return root;
    }

    @Override
    protected void showSettings(List<NotificationState> settings) {
        // Clearing both the layout and the list first keeps a repeated showSettings call from
        // stacking duplicate switches.
        layoutSwitches.removeAllViews();
        switchViews.clear();
        // add all push notification settings
        for (NotificationState notificationState : settings) {
            PushNotificationSwitchView switchView = new PushNotificationSwitchView(getContext());
            switchView.bindState(notificationState);
            // Every push switch starts checked, whatever the enabled flag of the bound state.
            switchView.setChecked(true);
            switchView.setClickListener(this);

            switchViews.add(switchView);
            layoutSwitches.addView(switchView);
        }

        // add location based notification setting
        if (NotificationUtils.isLocationNotificationAvailable(getContext())) {
            LocationNotificationSwitchView switchView = new LocationNotificationSwitchView(getContext());
            // Saves the new location switch's initial checked state as the beacon preference, so
            // the preference matches the screen before any click.
            AppPreferences.setBeaconEnabled(getContext(), switchView.switchNotification.isChecked());


            switchView.setClickListener(this);
            locationSwitchView = switchView;

            layoutSwitches.addView(switchView);
        } else {
            // With no location switch below, the last push switch drops its divider; with an empty
            // settings list nothing is hidden.
            if (switchViews.size() > 0) {
                switchViews.get(switchViews.size() - 1).hideDivider();
            }
        }

        // Enabled once showSettings has run, even for an empty list.
        buttonNext.setEnabled(true);
    }

    @Override
    protected void onSetupComplete() {
    }

    @OnClick(R.id.button_next)
    void onClickNext() {
        TrackingHelper.track("click info", "onboarding/naar app", "");

        // Calls the superclass handlers, not this class's overrides, which only track; each push
        // switch goes through the base handling in list order, then the location switch.
        for (PushNotificationSwitchView switchView : switchViews) {
            super.onPushSwitchClicked(switchView);
        }

        if (locationSwitchView != null) {
            super.onBeaconSwitchClicked(locationSwitchView);
        }

        // Permission is requested only when the location switch is checked and permission is
        // missing; the answer arrives in onRequestPermissionsResult, which then navigates.
        if (locationSwitchView != null && locationSwitchView.switchNotification.isChecked() && !NotificationUtils.isLocationPermissionGranted(getContext())) {
            NotificationUtils.requestLocationPermission(this);
        } else {
            goToMainActivity();
        }
    }

    @Override
    public void onPushSwitchClicked(PushNotificationSwitchView switchView) {
        // Example: a key name "News" with enabled true gives "onboarding/push/newsaan", and with
        // enabled false "onboarding/push/newsuit".
        String msg = String.format("onboarding/push/%s%s", switchView.getNotificationState().key.name.toLowerCase(), switchView.getNotificationState().enabled ? "aan" : "uit");
        TrackingHelper.track("click info", msg, "");
    }

    @OnClick(R.id.button_onboarding_skip)
    void onSkipClicked(View view) {
        // Skipping turns beacon notifications off whatever the location switch shows.
        AppPreferences.setBeaconEnabled(getContext(), false);

        TrackingHelper.track("click info", "onboarding/dismiss", "");
        Context context = view.getContext();
        // The "versionCode" entry wins; "settings" is read only when news and sport are both null
        // there. Example: news true and sport null under "versionCode" keeps that entry, and sport
        // then defaults to false.
        SettingsFlags oldSettings = SettingsStorage.getSettings(context, "versionCode");
        if (oldSettings.news == null && oldSettings.sport == null) {
            oldSettings = SettingsStorage.getSettings(context, "settings");
        }

        // Notification settings that are not set default to false
        if (oldSettings.news == null) { oldSettings.news = false; }
        if (oldSettings.sport == null) { oldSettings.sport = false; }

        NotificationState news = new NotificationState("AD_NEWS", "Nieuws", oldSettings.news);
        NotificationState sport = new NotificationState("AS_SPORT", "Sport", oldSettings.sport);

        List<NotificationState> settings = new ArrayList<>();
        settings.add(news);
        settings.add(sport);

        // Clears the enabled flag on the in-memory states the fragment holds; the list persisted
        // below is the separate news and sport list.
        if (!CollectionUtils.isEmpty(this.settings)) {
            for (NotificationState settingsPush : this.settings) {
                settingsPush.enabled = false;
            }
        }

        persistSettings(settings);
        goToMainActivity();
    }

    @Override
    public void onBeaconSwitchClicked(SettingsBeaconNotificationSwitchView switchView) {
        // Unlike the settings screen, this override saves the beacon preference directly and does
        // not call the superclass.
        AppPreferences.setBeaconEnabled(getContext(), switchView.switchNotification.isChecked());
        String msg = String.format("onboarding/push/%s%s", "locatie", switchView.switchNotification.isChecked() ? "aan" : "uit");
        TrackingHelper.track("click info", msg, "");
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ONBOARDING;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Navigates whatever the request code or grant result, so a denied permission still ends
        // onboarding.
        goToMainActivity();
    }

    private void goToMainActivity() {
        // The completed flag is written before the main activity starts, and finish() takes
        // onboarding off the back stack; getActivity() must not be null, so the fragment has to be
        // attached.
        AppPreferences.setOnboardingCompleted(getContext(), true);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
