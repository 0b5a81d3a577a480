package analytics2

import android.content.Context
import app.privacy2.PrivacySdkWrapper
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.isLocationEnabled
import weather.UserAddress

/**
 * Reports the user's location to [AnalyticsService2] under the
 * `device_location` event.
 */
class DeviceLocationReporter {

  /**
   * Emits the `device_location` event with the user's current coordinates.
   *
   * The event is only emitted when **all** of the following are true:
   * 1. The `FEATURE_DEVICE_LOCATION` remote-config flag is enabled.
   * 2. The user has granted the `track-geolocation` privacy permission.
   * 3. Location services are enabled on the device.
   *
   * If any condition is not met the call is silently ignored.
   * Latitude and longitude are passed as [Double]; missing coordinates are logged as `null` in the event.
   *
   * @param userAddress The user's current address, holding latitude and longitude.
   * @param context Android context used for the location check and to look up the login state.
   */
  fun trackDeviceLocation(userAddress: UserAddress?, context: Context) {
    val deviceLocationTrackingEnabled = RemoteConfigUtils.getBoolean(
      "FEATURE_DEVICE_LOCATION",
      "enabled"
    )
    val trackGeolocationEnabled = PrivacySdkWrapper.hasCustomPermission(
      "track-geolocation"
    )

    // All three checks must pass; otherwise the call returns without tracking anything.
    if (deviceLocationTrackingEnabled && trackGeolocationEnabled && context.isLocationEnabled()) {

      val loggedIn = context.getAppComponent()
        ?.let {
          if (it.isLoggedIn()) {
            "yes"
          } else {
            "no"
          }
        }
        ?: "no"

      // The fallback is the literal string "null", so track's null-value filtering never removes
      // account_id.
      val accountId = context.getAppComponent()?.userId ?: "null"
      // No context or pageViewId is passed, so track uses the current session id.
      AnalyticsService2.track(
        key = "device_location",
        analyticsMap = hashMapOf(
          "device_latitude" to userAddress?.latitude,
          "device_longitude" to userAddress?.longitude,
          "account_id" to accountId,
          "logged_in" to loggedIn
        ),
      )
    }
  }
}
