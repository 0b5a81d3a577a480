package mobi.zennotix.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's state as the app's screens need it.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean hasInternetConnection(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the device is a tablet: its smallest screen side is 600dp or more.
     */
    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
