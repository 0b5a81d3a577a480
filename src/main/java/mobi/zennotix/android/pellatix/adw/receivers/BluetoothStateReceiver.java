/*
 * Passes the adapter's new state from each Bluetooth state broadcast to the SettingsListener given
 * at construction, and ignores broadcasts with any other action.
 */
package mobi.zennotix.android.pellatix.adw.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.zennotix.android.pellatix.adw.listeners.SettingsListener;

/**
 * Hands each Bluetooth adapter state change to the settings screen.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    private final SettingsListener listener;

    public BluetoothStateReceiver(final SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // The state is an int such as BluetoothAdapter.STATE_ON; a broadcast without the extra
            // passes BluetoothAdapter.ERROR.
            listener.onSettingChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }
}
