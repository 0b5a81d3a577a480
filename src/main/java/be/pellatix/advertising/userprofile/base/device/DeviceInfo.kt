/*
 * Gathers identifiers and descriptors of the device. The advertising id is fetched through
 * AdvertisingInfo and memoized along with the tracking flag, so only the first lookup that does
 * not throw reaches Play services. The app set id bridges a Play services task into a coroutine.
 * ANDROID_ID and DeviceHelper values are read directly, and the context-bound lookups need a
 * Context from the caller.
 */
package be.pellatix.advertising.userprofile.base.device

import android.content.Context
import android.provider.Settings
import be.pellatix.advertising.userprofile.base.Logger
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeviceInfo(

    private val advertisingInfo: AdvertisingInfo = AdvertisingInfo(),

    private val appSetIdClientProvider: AppSetIdClientProvider = AppSetIdClientProvider(),

) {
    /**
     * Both caches start null and are filled only after a lookup that did not throw; nothing clears
     * them, so they hold for the object's lifetime.
     */
    private var cachedAdvertisingId: String? = null
    private var cachedLimitAdTrackingEnabled: Boolean? = null

    /**
     * Computed once at construction, unlike manufacturer, model and systemVersion below, which
     * call DeviceHelper on every read.
     */
    val os: String = DeviceHelper.os()
    val userAgent: String = DeviceHelper.userAgent()

    private val isLimitAdTrackingEnabled: Boolean
        get() {
            // Once cached, the flag ignores any later change that a fetch writes into
            // advertisingInfo.
            this.cachedLimitAdTrackingEnabled?.let { return it }

            val result = advertisingInfo.isLimitAdTrackingEnabled
            this.cachedLimitAdTrackingEnabled = result

            return result
        }

    /**
     * Returns the advertising id of this mobile device
     * It returns an empty string when isLimitAdTrackingEnabled is set to true.
     *
     * @return  advertising id
     */
    fun advertisingId(context: Context): String {
        // A cache hit skips Play services entirely, including an empty string cached because
        // tracking was limited.
        this.cachedAdvertisingId?.let { return it }

        var result: String = ""

        try {
            this.advertisingInfo.fetch(context)
            // Limited tracking yields an empty string even when an id exists, and a null id also
            // becomes empty.
            result = if (this.isLimitAdTrackingEnabled) ""
            else {
                advertisingInfo.advertisingId ?: ""
            }
            // Reached only when fetch did not throw, so a failure leaves the cache unset and the
            // next call retries.
            this.cachedAdvertisingId = result
        } catch (exception: GooglePlayServicesNotAvailableException) {
            Logger.w("Play services are not available. Could not get the advertising id.")
        } catch (exception: GooglePlayServicesRepairableException) {
            Logger.w("Play services are not installed/up-to-date/enabled. Could not get the advertising id.")
        } catch (exception: Exception) {
            Logger.w("Something happened while trying to fetch the advertising id: ${exception.message}")
        }

        // After any caught exception this is still the empty initial value.
        return result
    }

    suspend fun appSetId(context: Context): String {
        val appSetIdInfo = appSetIdClientProvider.provide(context).appSetIdInfo // fetch app set id info from Play services
        // Suspends until the task reports: success resumes with the id, while cancellation or
        // failure resumes with an empty string instead of throwing.
        val result = suspendCoroutine { continuation ->
            appSetIdInfo.addOnSuccessListener { info ->
                continuation.resume(info.id)
            }
            appSetIdInfo.addOnCanceledListener {
                continuation.resume("")
            }
            appSetIdInfo.addOnFailureListener {
                continuation.resume("")
            }
        }
        return result
    }

    /**
     * Not cached, and a null ANDROID_ID becomes an empty string.
     */
    fun deviceId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""
    }

    val manufacturer: String
        get() = DeviceHelper.manufacturer()

    val model: String
        get() = DeviceHelper.model()

    val systemVersion: String
        get() = DeviceHelper.systemVersion()

    fun type(context: Context): String {
        return DeviceHelper.type(context)
    }
}
