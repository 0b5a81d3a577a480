package mobi.zennotix.beacons.sdk;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether a location provider is switched on (beacon scans deliver nothing without one).
 */
public final class LocationServicesChecker {

    private LocationServicesChecker() {
    }

    public static boolean isLocationEnabled(final Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
