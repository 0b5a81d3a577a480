package app.ads

import android.content.Context
import android.os.Build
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
