package mobi.zennotix.android.pellatix.adw.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Location (beacon) notifications: whether the device can give them and the permission they need.
 */
public final class NotificationUtils {

    /**
     * The request code of the location permission request; the settings screen refreshes its
     * location row on it.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1;

    private NotificationUtils() {
    }

    /**
     * Beacons are found over Bluetooth Low Energy.
     */
    public static boolean isLocationNotificationAvailable(final Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isLocationPermissionGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(final Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
