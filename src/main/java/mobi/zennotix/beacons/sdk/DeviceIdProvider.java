package mobi.zennotix.beacons.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The id that the SDK's logs name the device by.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
