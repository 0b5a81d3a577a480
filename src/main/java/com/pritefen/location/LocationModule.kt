/*
 * Answers JavaScript requests for the device's location codes through a Promise. getLocationCodes
 * first checks location permission. It then collects the LocationService flow on a coroutine and
 * resolves with a map of country code, postal code and locality, or with an error map of empty
 * strings. One lazily created LocationService is shared by every call.
 */
package com.pritefen.location

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.dallania.module.network.LocationCodes
import app.location.LocationService
import reactbridge.WritableMapConverter.toWritableMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LocationModule(
    val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    private val locationService: LocationService by lazy {
        LocationService()
    }

    @ReactMethod
    fun getLocationCodes(promise: Promise) {
        val context = reactContext.applicationContext
        val permissionsGranted = locationService.hasLocationPermission(context)

        // Without permission, the promise resolves at once with the error map instead of being
        // rejected.
        if (permissionsGranted) {
            // The flow is collected on GlobalScope, so the work is not tied to this module's
            // lifetime.
            GlobalScope.launch {
                locationService.locationCodesFlow(reactContext.applicationContext)
                    .catch { exception ->
                        exception.printStackTrace()
                        // Flow errors are printed and turned into the error map, so the promise
                        // resolves instead of rejecting.
                        promise.resolve(getErrorBundle(permissionsGranted))
                    }.collect { locationCodes ->
                        promise.resolve(getBundleFromLocation(locationCodes, permissionsGranted))
                    }
            }
        } else promise.resolve(getErrorBundle(permissionsGranted))
    }

    /**
     * The codes are nested under locationData here, while the error map puts empty codes at the
     * top level. Both maps carry the same three flag keys.
     */
    private fun getBundleFromLocation(locationCodes: LocationCodes, permissionsGranted: Boolean): WritableMap =
        toWritableMap(
            mapOf(
                "locationData" to toWritableMap(
                    mapOf(
                        "countryCode" to locationCodes.countryCode,
                        "postalCode" to locationCodes.postalCode,
                        "locality" to locationCodes.locality
                    )
                ),
                "dataIsLocationBased" to true,
                "locationServicesAuthorized" to permissionsGranted,
                "locationPermissionsDenied" to false
            )
        )

    /**
     * permissionsGranted is passed through so JavaScript can tell a denied permission from a
     * failed lookup. locationPermissionsDenied is false in both maps.
     */
    private fun getErrorBundle(permissionsGranted: Boolean): WritableMap = toWritableMap(
        mapOf(
            "countryCode" to "",
            "postalCode" to "",
            "locality" to "",
            "dataIsLocationBased" to false,
            "locationServicesAuthorized" to permissionsGranted,
            "locationPermissionsDenied" to false
        )
    )

    override fun getName(): String = "LocationModule"

}
