package mobi.zennotix.beacons.sdk;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;

import java.util.Locale;

import mobi.zennotix.beacons.sdk.interfaces.Store;
import mobi.zennotix.beacons.sdk.models.DefaultITPBeaconCallback;
import mobi.zennotix.beacons.sdk.services.ITPBeaconService;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Singleton holding the SDK settings. The setters only hold values in memory. start() writes
 * language and background fetch settings through BackgroundFetchChecker, and the matching getters
 * read them back from there, not from these fields.
 */
public final class ITPBeacon implements BeaconConfig {

    @SuppressWarnings("FieldCanBeLocal")
    private static final String TAG = "Harald-" + ITPBeacon.class.getSimpleName();

    private static ITPBeacon instance;
    private ITPBeaconCallback sdkCallbacks;

    private String appKey;
    private Store store;
    private String languageCode;
    /**
     * Boxed so that null means "not set": start() only writes this setting when it is non-null,
     * and otherwise keeps the stored one.
     */
    private Boolean backgroundFetchEnabled;
    private BackgroundFetchStrategy backgroundFetchStrategy;

    private int minSDK;
    private int defaultNotificationIcon;

    private ITPBeacon() {
    }

    /**
     * Get the singleton instance of the ITPBeacon settings
     *
     * @return the singleton instance of the ITPBeacon settings
     */
    public static synchronized ITPBeacon getConfiguration() {
        // On first creation minSDK starts at Lollipop, so init() works without calling setMinSDK.
        if (instance == null) {
            instance = new ITPBeacon();
            instance.setMinSDK(Build.VERSION_CODES.LOLLIPOP);
        }
        return instance;
    }

    /**
     * Set the lowest sdk version that the app should support
     *
     * @param minSDK the minimum supported sdk version by the application
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon setMinSDK(int minSDK) {
        this.minSDK = minSDK;
        return this;
    }

    /**
     * Set the callbacks that will be executed on specific SDK actions
     *
     * @param sdkCallbacks the callbacks that will be executed on specific SDK actions
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon setCallbacks(ITPBeaconCallback sdkCallbacks) {
        this.sdkCallbacks = sdkCallbacks;
        return this;
    }

    /**
     * Get the callbacks that will be executed on specific SDK actions
     *
     * @return the callbacks that will be executed, a {@link DefaultITPBeaconCallback} when no callbacks have been set
     */
    public final ITPBeaconCallback getSDKCallbacks() {
        // Created lazily so callers never get null back and can call it without checking.
        if (sdkCallbacks == null) {
            sdkCallbacks = new DefaultITPBeaconCallback();
        }
        return sdkCallbacks;
    }

    /**
     * Set the default notification icon id
     *
     * @param defaultNotificationIcon the default notification icon id
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon setDefaultNotificationIcon(int defaultNotificationIcon) {
        this.defaultNotificationIcon = defaultNotificationIcon;
        return this;
    }

    /**
     * Return the default notification icon id
     *
     * @return the default notification icon id
     */
    public final int getDefaultNotificationIcon() {
        return defaultNotificationIcon;
    }

    /**
     * Set the app key.
     *
     * @param appKey the app key
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Return the app key.
     *
     * @return the app key
     */
    public final String getAppKey() {
        return appKey;
    }

    /**
     * Set the module store that we need to use
     *
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon setStore(Store store) {
        this.store = store;
        return this;
    }

    /**
     * Set the language tag
     *
     * @param languageCode the language tag
     * @return the updated {@link ITPBeacon}
     * @see Locale#getDefault()
     */
    public final ITPBeacon setLanguage(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    /**
     * Enables or disables background fetching.
     *
     * @param enabledFetch a boolean indicating if background fetching is enabled.
     * @return the updated {@link ITPBeacon}
     * @deprecated
     */
    @Deprecated
    public final ITPBeacon enableBackgroundFetch(boolean enabledFetch) {
        this.backgroundFetchEnabled = enabledFetch;
        return this;
    }

    /**
     * Enables or disables background fetching.
     *
     * @param enabledFetch a boolean indicating if background fetching is enabled.
     * @param strategy     The background fetch strategy, see {@link BackgroundFetchStrategy}, can be null.
     * @return the updated {@link ITPBeacon}
     */
    public final ITPBeacon enableBackgroundFetch(boolean enabledFetch, BackgroundFetchStrategy strategy) {
        this.backgroundFetchEnabled = enabledFetch;
        this.backgroundFetchStrategy = strategy;
        return this;
    }

    /**
     * Return the minimum supported sdk
     *
     * @return the minimum supported sdk
     */
    public final int getMinSDK() {
        return minSDK;
    }

    /**
     * @see BeaconConfig#getLanguageCode(Context)
     */
    @Override
    @NonNull
    public final String getLanguageCode(final Context context) {
        final String language = BackgroundFetchChecker.getLanguage(context);
        // Falls back to the device locale's language until start() has stored one. A value passed
        // to setLanguage is not seen here before start() runs.
        return language == null ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * @see BeaconConfig#getBackgroundFetchStrategy(Context)
     */
    @Override
    @NonNull
    public final BackgroundFetchStrategy getBackgroundFetchStrategy(final Context context) {
        return BackgroundFetchChecker.getBackgroundFetchStrategy(context);
    }

    /**
     * @see BeaconConfig#isBackgroundFetchEnabled(Context)
     */
    @Override
    public final boolean isBackgroundFetchEnabled(final Context context) {
        return BackgroundFetchChecker.isBackgroundFetchEnabled(context);
    }

    /**
     * Return the store that we need to use
     *
     * @return the store that we need to use
     */
    public final Store getStore() {
        return store;
    }

    /**
     * Get the version of the sdk
     *
     * @return version of the sdk
     */
    public static String getSDKVersion() {
        return "4.1.4.143";
    }

    /**
     * Used to initialise the ITPBeacon SDK, the minimum supported SDK supported by the application should be asked
     * Don't use the ITPBeacon API before invoking this method
     *
     * @param app the application to register the lifecycle callbacks on
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final synchronized void init(Application app) {
        // Values below Lollipop are raised to Lollipop, so this is the lowest level that can take
        // effect.
        if (minSDK < Build.VERSION_CODES.LOLLIPOP)
            minSDK = Build.VERSION_CODES.LOLLIPOP;

        // The lifecycle callbacks are only registered when both the API level check and the
        // Bluetooth check pass.
        if (Build.VERSION.SDK_INT < this.minSDK) {
            Log.userLog(TAG, "ITPBeacon not started: BLE not available on this device: API level < " + minSDK);
            getSDKCallbacks().didDetermineStatus(app, Status.UNSUPPORTED);
        } else if (!BluetoothChecker.isBluetoothAvailable(app)) {
            Log.userLog(TAG, "ITPBeacon not started: BLE not available on this device");
            getSDKCallbacks().didDetermineStatus(app, Status.UNSUPPORTED);
        } else {
            Log.userLog(TAG, "Init beacon SDK successful");
            // Pass the minimum SDK to the lifecycle monitor
            LifecycleMonitor.setMinSdk(this.minSDK);
            app.registerActivityLifecycleCallbacks(LifecycleMonitor.getInstance());
        }
    }

    /**
     * Start the ITPBeacon monitoring.
     *
     * @param context which will be used.
     */
    public final synchronized void start(Context context) {
        if (context == null) {
            Log.userLog(TAG, "context can not be null");
            // The callback receives the null context here together with UNKNOWN.
            getSDKCallbacks().didDetermineStatus(context, Status.UNKNOWN);
            return;
        }

        final LifecycleMonitor running = LifecycleMonitor.getInstance();
        if (running == null) {
            Log.userLog(TAG, "ITPBeacon not started: No Init Call");
            getSDKCallbacks().didDetermineStatus(context, Status.UNSUPPORTED);
            return;
        }

        // Applies the same Lollipop floor as init(), using the level stored on the monitor rather
        // than this.minSDK.
        final int minSDK = running.minSDK >= Build.VERSION_CODES.LOLLIPOP ? running.minSDK : Build.VERSION_CODES.LOLLIPOP;
        if (Build.VERSION.SDK_INT < minSDK) {
            Log.userLog(TAG, "ITPBeacon not started: BLE not available on this device: API level < " + minSDK);
            getSDKCallbacks().didDetermineStatus(context, Status.UNSUPPORTED);
            return;
        }

        if (!BluetoothChecker.isBluetoothAvailable(context)) {
            Log.userLog(TAG, "ITPBeacon not started: BLE not available on this device");
            getSDKCallbacks().didDetermineStatus(context, Status.UNSUPPORTED);
            return;
        }

        // Everything above returns before any setting is written. An unauthorized or unsupported
        // start stores nothing and leaves the running flag unset.
        if (!LocationPermissionChecker.hasLocationPermission(context)) {
            Log.userLog(TAG, "ITPBeacon service not started: No ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION permission");
            getSDKCallbacks().didDetermineStatus(context, Status.UNAUTHORIZED);
            return;
        }

        // Update languageCode
        if (languageCode != null) {
            BackgroundFetchChecker.setLanguage(context, languageCode);
        }

        // Update backgroundFetchEnabled
        if (backgroundFetchEnabled != null) {
            BackgroundFetchChecker.setBackgroundFetchEnabled(context, backgroundFetchEnabled);
        }

        // Update backgroundFetchStrategy
        if (backgroundFetchStrategy != null) {
            BackgroundFetchChecker.setBackgroundFetchStrategy(context, backgroundFetchStrategy);
        }

        // Set before the Bluetooth and location checks. A start that ends in FAILED still stores
        // the settings and counts as running, so stop() will clear them.
        BackgroundFetchChecker.setRunning(context, true);

        if (!BluetoothChecker.isBluetoothEnabled()) {
            Log.userLog(TAG, "ITPBeacon service not started: Bluetooth is turned off, will start when you turn on your bluetooth");
            getSDKCallbacks().didDetermineStatus(context, Status.FAILED);
            return;
        }

        if (!LocationServicesChecker.isLocationEnabled(context)) {
            Log.userLog(TAG, "ITPBeacon service not started: Location is turned off, will start when location is turned on");
            getSDKCallbacks().didDetermineStatus(context, Status.FAILED);
            return;
        }

        Log.userLog(TAG, "start ITPBeacon service");
        BeaconServiceManager.getInstance().start(context, this, 0);
        getSDKCallbacks().didDetermineStatus(context, Status.SUCCESS);
    }

    /**
     * Stop the ITPBeacon monitoring.
     *
     * @param context which will be used.
     */
    public final synchronized void stop(Context context) {
        if (context == null) {
            Log.userLog(TAG, "context can not be null");
            return;
        }

        // On older devices nothing is cleared, even when the running flag is set.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            Log.userLog(TAG, "android api level is to low");
            return;
        }

        // stop() is a no-op unless a start() reached setRunning(true), including starts that ended
        // in FAILED.
        if (!BackgroundFetchChecker.isRunning(context)) {
            Log.userLog(TAG, "ITPBeacon is not running");
            return;
        }

        // The flag and stored settings are cleared before the service is stopped. After this, the
        // getters fall back to their defaults.
        BackgroundFetchChecker.setRunning(context, false);
        BackgroundFetchChecker.clearSettings(context);
        BeaconServiceManager.stop();
        context.stopService(new Intent(context, ITPBeaconService.class));

        Log.userLog(TAG, "ITPBeacon is stopped");
    }

}
