package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale

/**
 * The device facts that the ad configuration request and its targeting conditions read.
 */
class DeviceInfo {

    val model: String get() = Build.MODEL

    val osVersion: String get() = Build.VERSION.RELEASE

    /**
     * The device language as a language tag, e.g. "nl-NL".
     */
    val locale: String get() = Locale.getDefault().toLanguageTag()

    fun osName(): String = "android"

    fun manufacturer(): String = Build.MANUFACTURER

    /**
     * The install's Android id.
     */
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * The advertising id; blocking, null as [getAdvertisingId] gives it.
     */
    fun ifa(context: Context): String? = getAdvertisingId(context)

    /**
     * Blocking; true when the reader limits ad tracking or Play services can't answer.
     */
    fun isAdTrackingLimited(context: Context): Boolean = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
    } catch (exception: Exception) {
        true
    }

    /**
     * The screen's density factor, e.g. "2.0".
     */
    fun density(context: Context): String = context.resources.displayMetrics.density.toString()

    /**
     * The active network's transport: "wifi", "cellular", "ethernet", "other", or "none" without one.
     */
    fun connectionType(context: Context): String {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * The mobile network operator's name, empty without one.
     */
    fun carrier(context: Context): String =
        context.getSystemService(TelephonyManager::class.java)?.networkOperatorName.orEmpty()

    fun osVersion(): String = osVersion

    /**
     * "tablet" from a smallest width of 600dp on, else "phone".
     */
    fun deviceType(context: Context): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

    /**
     * Blocking; null when ad tracking is limited or Play services can't answer.
     */
    fun getAdvertisingId(context: Context): String? = try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        if (info.isLimitAdTrackingEnabled) null else info.id
    } catch (exception: Exception) {
        null
    }
}
