/*
 * Shows the settings screen as a RecyclerView driven by SettingsAdapter, with this fragment as
 * listener for switch and profile actions. Switch clicks are tracked with the host
 * SettingsActivity's current feed and passed to the base class handlers. While the view exists, a
 * Bluetooth state receiver registered on the activity can call onSettingChanged, which refreshes
 * the adapter's Bluetooth row. Activity and permission results refresh the location switch or an
 * adapter row, and login and logout go through GmpConfig.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import mobi.zennotix.android.pellatix.adw.activities.SettingsActivity;
import mobi.zennotix.android.pellatix.adw.adapters.decorations.SpacingItemDecoration;
import mobi.zennotix.android.pellatix.adw.adapters.settings.SettingsAdapter;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.listeners.ProfileActionListener;
import mobi.zennotix.android.pellatix.adw.listeners.SettingsListener;
import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;
import mobi.zennotix.android.pellatix.adw.models.tracking.ArticleRequest;
import mobi.zennotix.android.pellatix.adw.receivers.BluetoothStateReceiver;
import mobi.zennotix.android.pellatix.adw.utils.analytics.EventLogger;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView;
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView;
import mobi.zennotix.pellatix.gmp.GmpConfig;

/**
 * This fragment displays the settings.
 */
public class SettingsFragment extends BaseFragment implements SettingsListener, ProfileActionListener {
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	@BindDimen(R.dimen.padding_large)
	int paddingLarge;
	/**
	 * Registered in onViewCreated and unregistered in onDestroyView; the pair must stay matched,
	 * since unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private BluetoothStateReceiver bluetoothStateReceiver;

	private SettingsAdapter settingsAdapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_settings;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Created here, so showSettings must not run before onViewCreated; the first items come
		// from the inherited settings list.
		settingsAdapter = new SettingsAdapter(view.getContext(), this, this);
		settingsAdapter.setItems(settings);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);
		// Spacing uses padding_large already resolved to pixels by the binding.
		recyclerView.addItemDecoration(new SpacingItemDecoration(paddingLarge));
		recyclerView.setAdapter(settingsAdapter);

		// Tracking
		ArticleRequest.ArticleRequestBuilder requestBuilder = new ArticleRequest.ArticleRequestBuilder();
		requestBuilder.screenType = ScreenType.SETTINGS;
		ArticleRequest request = requestBuilder.build();
		EventLogger.logRequest(getContext(), request);
		Crashlytics.log("Visiting settings");

		// Management of Bluetooth
		bluetoothStateReceiver = new BluetoothStateReceiver(this);
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		getActivity().registerReceiver(bluetoothStateReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (bluetoothStateReceiver != null) {
			getActivity().unregisterReceiver(bluetoothStateReceiver);
		}
	}

	@Override
	protected void showSettings(List<NotificationState> settings) {
		settingsAdapter.setItems(settings);
	}

	@Override
	public void onPushSwitchClicked(PushNotificationSwitchView switchView) {
		String notification = switchView.getNotificationState().key.name.toLowerCase();
		boolean enabled = switchView.getNotificationState().enabled;

		// The host must be a SettingsActivity or the cast throws ClassCastException. Example: feed
		// "home", key name "Sport", enabled false gives
		// "home/navigatie/instellingen/push/sportuit".
		String msg = String.format("%s/navigatie/instellingen/push/%s%s", ((SettingsActivity) getActivity()).currentFeed, notification, enabled ? "aan" : "uit");
		TrackingHelper.track("click info", msg, "");
		// The state is read and logged before the superclass handles the click.
		super.onPushSwitchClicked(switchView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request code 1 refreshes the location switch only on RESULT_OK, while attached and
			// when one exists; other result codes do nothing.
			case 1:
				if (resultCode == Activity.RESULT_OK && getActivity() != null) {
					if (locationSwitchView != null) {
						locationSwitchView.refresh(getContext());
					}
				}

				break;
			case 15001:
				// Refreshes only the adapter row at position 1.
				settingsAdapter.notifyItemChanged(1);

				break;
		}
	}

	/**
	 * Refreshes the location switch for any request code and result; with no null check,
	 * locationSwitchView must already be set.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		// the system permission request
		locationSwitchView.refresh(getContext());
	}

	@Override
	protected int getErrorMessageResId() {
		return R.string.error_no_internet_connection;
	}

	@Override
	protected int getErrorImageResId() {
		return R.drawable.nointernet;
	}

	@Override
	public void onLoginClicked() {
		TrackingHelper.track("click info", "Settings/login", "");
		// init() runs right before each login and logout call.
		GmpConfig.init();
		GmpConfig.login(this);
	}

	@Override
	public void onLogoutClicked() {
		TrackingHelper.track("click info", "logout", "settings");
		GmpConfig.init();
		GmpConfig.logout(getContext());
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.SETTINGS;
	}

	@Override
	public void onBeaconSwitchClicked(SettingsBeaconNotificationSwitchView switchView) {
		// Base handling runs first; the tracked value is the switch's checked state read
		// afterwards.
		super.onBeaconSwitchClicked(switchView);

		String msg = String.format("%s/navigatie/instellingen/push/%s%s", ((SettingsActivity) getActivity()).currentFeed, "locatie", switchView.switchNotification.isChecked() ? "aan" : "uit");
		TrackingHelper.track("click info", msg, "");
	}

	@Override
	public void onSettingChanged(int settingId) {
		// Only the four BluetoothAdapter state values refresh anything; a bluetoothItemPosition of
		// -1 means the adapter shows no Bluetooth row, and any other id is ignored.
		switch (settingId) {
			case BluetoothAdapter.STATE_OFF:
			case BluetoothAdapter.STATE_ON:
			case BluetoothAdapter.STATE_TURNING_OFF:
			case BluetoothAdapter.STATE_TURNING_ON:
				// refresh the Bluetooth item, if the adapter shows one
				if (settingsAdapter.bluetoothItemPosition != -1) {
					settingsAdapter.notifyItemChanged(settingsAdapter.bluetoothItemPosition);
				}
				break;
		}
	}
}
