package mobi.zennotix.beacons.sdk;

import android.content.Context;

/**
 * The settings that the beacon service reads when it starts: language and background fetch.
 */
public interface BeaconConfig {

    String getLanguageCode(Context context);

    BackgroundFetchStrategy getBackgroundFetchStrategy(Context context);

    boolean isBackgroundFetchEnabled(Context context);

    String getAppKey();
}
