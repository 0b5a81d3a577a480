package mobi.zennotix.beacons.sdk;

/**
 * The status as provided by the sdk
 */
public enum Status {
    /**
     * The Status with value UNKNOWN is used when the sdk can not give any valuable feedback, i.e. when no context was given
     */
    UNKNOWN,

    /**
     * The SUCCESS status will be given upon a successful start attempt
     */
    SUCCESS,

    /**
     * The UNSUPPORTED status will happen when the device does not support the minimal supported sdk or BLE, or when init was not called
     */
    UNSUPPORTED,

    /**
     * The UNAUTHORIZED status will happen when the location permissions given by {@link android.Manifest.permission#ACCESS_COARSE_LOCATION}
     * and {@link android.Manifest.permission#ACCESS_FINE_LOCATION} are not allowed for the application
     */
    UNAUTHORIZED,

    /**
     * The FAILED status will be given when the start did not result in a successful start of the sdk, i.e. bluetooth or location are off
     */
    FAILED,

    /**
     * ITPBeacon.init and start never report the deprecated values below. They report only UNKNOWN,
     * SUCCESS, UNSUPPORTED, UNAUTHORIZED and FAILED.
     */
    @Deprecated
    APP_KEY_ERROR,
    @Deprecated
    BLUETOOTH_OFF,
    @Deprecated
    LOCATION_OFF,
    @Deprecated
    BLE_NOT_SUPPORTED,
    @Deprecated
    ANDROID_VERSION_NOT_SUPPORTED,
    @Deprecated
    NO_INIT_CALL,
    @Deprecated
    NO_LOCATION_PERMISSION,
    @Deprecated
    UNKNOWN_ERROR
}
