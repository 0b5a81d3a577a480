/*
 * Answers two separate questions. isBluetoothAvailable checks hardware: the LE feature and a
 * default adapter. isBluetoothEnabled checks whether that adapter is on now, so a device can be
 * available yet disabled.
 */
package mobi.zennotix.beacons.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can scan for beacons (Bluetooth LE) and whether Bluetooth is on.
 */
public final class BluetoothChecker {

    private BluetoothChecker() {
    }

    public static boolean isBluetoothAvailable(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    @SuppressWarnings("MissingPermission")
    public static boolean isBluetoothEnabled() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter reads as disabled rather than failing.
        return adapter != null && adapter.isEnabled();
    }
}
