/*
 * Exposes weather data to React Native. getWeatherWidgetData checks location permission, then
 * builds a flow through getWeather. That flow either geocodes each device location into a weather
 * lookup or falls back to default weather. The promise is resolved with the map built by
 * getBundleFromWeather. requestLocationTrackingAuthorization asks for permission on the current
 * activity and resolves at once. Both bridge methods use the one lazily created LocationService.
 */
package com.pritefen.weather

import android.content.Context
import android.location.Geocoder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.PermissionAwareActivity
import com.dallania.module.network.WeatherWidget
import app.location.LocationService
import weather.data.WeatherDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import reactbridge.toWritableMap
import java.util.Locale

class WeatherModule(val reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "WeatherModule"
  }

  private val locationService: LocationService by lazy { LocationService() }

  /**
   * Builds the nested bridge map from a weather and location-name pair; dataIsLocationBased is
   * always true and locationPermissionsDenied always false, whatever the inputs.
   */
  internal fun getBundleFromWeather(weatherAndLocation: Pair<WeatherWidget, String>, locationPermissionsAutorized: Boolean): WritableMap {
    return mapOf(
      "weatherData" to mapOf(
        "temperature" to weatherAndLocation.first.temperature,
        "minimum" to weatherAndLocation.first.minimum,
        "maximum" to weatherAndLocation.first.maximum,
        "icon" to weatherAndLocation.first.icon,
        "location" to weatherAndLocation.second
      ).toWritableMap(),
      "dataIsLocationBased" to true,
      "locationServicesAuthorized" to locationPermissionsAutorized,
      "locationPermissionsDenied" to false
    ).toWritableMap()
  }

  @Throws(IllegalStateException::class)
  fun getWeather(context: Context, locationAuthorized: Boolean): Flow<Pair<WeatherWidget, String>> = if (locationAuthorized) {
    // flatMapConcat finishes the inner flow for one location before starting the next, so weather
    // results keep the order of locations.
    locationService.locationFlow(context).flatMapConcat { location ->
      flow {
        val geocoder = Geocoder(context, Locale.getDefault())
        // A null location throws on the non-null assertion, and first() throws
        // NoSuchElementException when the geocoder finds no address.
        val address = geocoder.getFromLocation(location!!.latitude, location.longitude, 1).first()
        // Only addresses in Belgium or the Netherlands get address-based weather
        if (address.countryCode !in arrayOf("BE", "NL")) {
          emit(WeatherDataSource().getDefaultWeather())
        } else {
          emit(WeatherDataSource().getWeatherForAddress(address))
        }
      }
    }
  } else flow { emit(WeatherDataSource().getDefaultWeather()) }

  @ReactMethod
  fun getWeatherWidgetData(promise: Promise) {
    // Permission is read once, before launching, so the same flag picks the flow and fills the
    // bundle.
    val locationAuthorized = locationService.hasLocationPermission(reactContext.applicationContext)
    GlobalScope.launch(Dispatchers.Default) {
      val weather = getWeather(reactContext, locationAuthorized)
      // catch only sees failures upstream of it, such as geocoding errors, and turns them into a
      // promise rejection.
      weather.catch { cause ->
        promise.reject(cause)
      }.collect {
        promise.resolve(getBundleFromWeather(it, locationAuthorized))
      }
    }
  }

  @ReactMethod
  fun requestLocationTrackingAuthorization(promise: Promise) {
    reactContext.currentActivity?.let { locationService.requestLocationPermission(it as PermissionAwareActivity, it) }
    // Resolves with null straight away, not after the user answers the permission request.
    promise.resolve(null)
  }
}
