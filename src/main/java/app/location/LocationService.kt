/*
 * Handles location permission, the settings check and the location fix for Android fragments and
 * for React Native. The companion does the permission step (request code 34), the settings check
 * that may show a resolution dialog (request code 35), and a shared trigger flow. The instance
 * turns a fused location fix into a flow, reverse-geocodes it, and keeps only Belgian or Dutch
 * addresses. observeBenlAddress(context) looks the location up again whenever the companion's
 * observeBenlAddress() emits on that trigger, and flatMapLatest cancels any lookup still running.
 */
package app.location

import analytics2.AnalyticsService2
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.location.Geocoder
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.dallania.module.network.LocationCodes
import com.facebook.react.modules.core.PermissionAwareActivity
import com.pritefen.R
import com.pritefen.extension.hasLocationPermission
import com.pritefen.extension.isLocationEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.onSubscription
import weather.UserAddress
import java.io.IOException
import java.util.Locale

class LocationService {

    companion object {

        /**
         * The geocoded country code is compared against these; an address anywhere else maps to
         * null.
         */
        private val COUNTRY_CODES = arrayOf("BE", "NL")

        fun ensureLocationPermission(
            fragment: Fragment, activity: Activity, onPermissionsGranted: () -> Unit) {

            // With permission held, this goes straight to the settings check. Otherwise it only
            // requests the permissions, so onPermissionsGranted is not called here, and the
            // caller's permission-result handling must continue the flow.
            if (activity.applicationContext.hasLocationPermission()) {
                locationUpdates(activity, onPermissionsGranted)
            } else {
                fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 34)
            }
        }

        fun handlePermissionDenied(activity: Activity) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.good_location_permission)
            // OK opens this app's page in the system settings and closes the dialog; Cancel only
            // closes it.
            builder.setPositiveButton(android.R.string.ok) { dialog, which -> openSettingsOnClick(activity, dialog, which)
            }
            builder.setNegativeButton(android.R.string.cancel) {
                    dialog, which -> dismissOnClick(dialog, which)
            }
            val dialog = builder.create()
            dialog.show()
        }

        private fun openSettingsOnClick(activity: Activity, dialog: DialogInterface, which: Int) {
            openAppSettings(activity)
            dialog.cancel()
        }

        private fun dismissOnClick(dialog: DialogInterface, which: Int) {
            dialog.cancel();
        }

        private fun openAppSettings(activity: Activity) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" URI with this app's package name points the details screen at this app.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        }

        /**
         * Asks every address observer to look the location up again (after the user turned
         * location on through the settings resolution dialog).
         */
        fun observeBenlAddress() {
            addressRequests.tryEmit(Unit)
        }

        /**
         * The extra buffer of one lets tryEmit succeed from plain code while a collector is busy.
         * A second request sent before the collector takes the first is dropped, and with no
         * collector the request is lost because there is no replay.
         */
        private val addressRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        fun setConsentGiven() {
            AnalyticsService2.setProperty("isLocationConsentGiven", "true")
        }

        fun locationUpdates(activity: Activity, onPermissionsGranted: () -> Unit) {
            val locationRequest = LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            }

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(activity)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())

            // The current settings already satisfy the request, so consent is recorded and the
            // caller continues.
            task.addOnSuccessListener {
                setConsentGiven()
                onPermissionsGranted()
            }

            // Only resolvable failures are handled; on any other failure onPermissionsGranted is
            // not called.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        // Consent is recorded as false before the dialog. The user's choice comes
                        // back to the activity as a result with request code 35, and
                        // onPermissionsGranted is not called on this path.
                        AnalyticsService2.setProperty("isLocationConsentGiven", "false")

                        exception.startResolutionForResult(
                            activity,
                            35)

                    } catch (sendEx: IntentSender.SendIntentException) {
                        sendEx.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Emits the last known location if the provider returns it, which may be null. If that lookup
     * fails, it emits null and then asks for high-accuracy updates every 10 s (at most every 5 s).
     * With location turned off, it emits a single null. The flow never completes by itself; it
     * stays open until the collector cancels.
     */
    private fun locationUpdates(context: Context) = callbackFlow {

        val client = LocationServices.getFusedLocationProviderClient(context)

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Only the first location of a batch is passed on.
                val location = locationResult.locations.firstOrNull()
                trySend(location)

                if (location != null) {
                    // The callback removes itself after the first non-null fix, so the updates
                    // path sends at most one real location.
                    client.removeLocationUpdates(this)
                    // stop listening
                }
            }
        }

        if (context.isLocationEnabled()) {

            client.lastLocation
                .addOnSuccessListener { location ->
                    trySend(location)
                }
                .addOnFailureListener {

                    trySend(null)

                    // Fall back to requesting location updates.
                    val locationRequest = LocationRequest.create().apply {
                        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        setInterval(10000L)
                        setFastestInterval(5000L)
                    }

                    client.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )

                }
        } else {
            trySend(null)
        }

        awaitClose {
            // Runs when collection is cancelled, for example when flatMapLatest switches to a new
            // request or when a downstream take(1) completes.
            client.removeLocationUpdates(locationCallback)
        }
    }

    fun hasLocationPermission(context: Context): Boolean = context.hasLocationPermission()

    /** The device's location, as [locationUpdates] gives it, for React Native. */
    fun locationFlow(context: Context) = locationUpdates(context)

    /** The codes of the reader's first Belgian or Dutch address; any other place fails the flow. */
    fun locationCodesFlow(context: Context) = observeBenlAddress(context)
        .map { address -> LocationCodes(address!!.countryCode, address.postalCode, address.locality) }
        .take(1)

    /**
     * Asks React Native's activity for the location permission (request code 34); once it is
     * held, the location settings are checked as [ensureLocationPermission] does.
     */
    fun requestLocationPermission(permissionAwareActivity: PermissionAwareActivity, activity: Activity) {
        if (hasLocationPermission(activity)) {
            // The permission is already held, so only the settings check runs, with nothing to do
            // afterwards.
            locationUpdates(activity) {}
        } else {
            permissionAwareActivity.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 34
            ) { _, _, _ ->
                if (hasLocationPermission(activity)) locationUpdates(activity) {}
                // Returning true tells React Native this listener is finished and can be removed.
                true
            }
        }
    }

    /**
     * onSubscription emits once for each new collector, so a lookup starts right away without
     * waiting for a trigger. Each later trigger restarts the location lookup, and the result is
     * geocoded into a UserAddress, or null when there is no location or the country is not listed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Throws(IllegalStateException::class, IOException::class)
    fun observeBenlAddress(context: Context) =
        addressRequests.onSubscription { emit(Unit) }
            .flatMapLatest { locationUpdates(context) }
            .map { location ->
                if (location != null) {
                    val geocoder = Geocoder(context, Locale.getDefault())

                    // A blocking geocoder call that asks for one result; it runs on Dispatchers.IO
                    // because of the flowOn at the end of the chain.
                    val address =
                        geocoder.getFromLocation(
                            location.latitude, location.longitude, 1)?.firstOrNull()

                    // Only addresses in one of COUNTRY_CODES are emitted
                    return@map if (COUNTRY_CODES.contains(address?.countryCode)) {
                        // The postal code is cut to its first four characters, so a Dutch "1012
                        // AB" becomes "1012" while a four-digit Belgian code is unchanged. A
                        // missing locality becomes an empty string.
                        UserAddress(
                            address?.locality.orEmpty(),
                            address?.postalCode?.take(4).orEmpty(),
                            address?.countryCode.orEmpty(),
                            location.latitude,
                            location.longitude)
                    } else {
                        null
                    }
                }
                // Reached only when the location is null.
                return@map null
            }
            .flowOn(Dispatchers.IO)

}
