package mobi.zennotix.beacons.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks: beacon scanning needs a location permission.
 */
public final class LocationPermissionChecker {

    private LocationPermissionChecker() {
    }

    public static boolean hasLocationPermission(final Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasPermission(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
