package nl.garnolin.mcdpg.amalia.util.platform.logging.data

import android.content.Context
import android.net.ConnectivityManager

/**
 * Provides platform-specific logging data such as package name, version information, and network type.
 * Uses a given [context] to obtain system-level information.
 *
 * @property context The [Context] used to access platform services.
 */
class PlatformLogDataProvider(
    private val context: Context,
) {
    /**
     * The package name of the application.
     */
    val packageName: String = context.packageName

    /**
     * The version name of the application, or [UNKNOWN] if it cannot be determined.
     */
    val versionName: String =
        try {
            // versionName may be null; the !! turns that into an exception caught below, so the
            // field falls back to "unknown" instead of holding null.
            context.packageManager.getPackageInfo(
                context.packageName,
                0,
            ).versionName!!
        } catch (_: Exception) {
            UNKNOWN
        }

    /**
     * The version code of the application, or [UNKNOWN] if it cannot be determined.
     */
    val versionCode: String =
        try {
            // Read once at construction; a missing package or any other failure yields "unknown".
            context.packageManager.getPackageInfo(
                context.packageName,
                0,
            ).versionCode.toString()
        } catch (_: Exception) {
            UNKNOWN
        }

    /**
     * Retrieves the locale of the device.
     *
     * @return The locale as a [String].
     */
    fun getLocale(): String = context.resources.configuration.locale.toString()

    /**
     * Determines the type of network connection the device is currently using.
     *
     * @return The type of network connection as a [String], either "wifi", "cellular", or "unknown".
     */
    fun getNetworkType(): String {
        // Any failure, such as a SecurityException without ACCESS_NETWORK_STATE, reports "unknown"
        // rather than failing the log.
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // No active network or a disconnected one is "unknown", as are connected types other
            // than wifi and mobile, such as ethernet.
            if (activeNetwork?.isConnected == true) {
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> "wifi"
                    ConnectivityManager.TYPE_MOBILE -> "cellular"
                    else -> UNKNOWN
                }
            } else {
                UNKNOWN
            }
        } catch (_: Exception) {
            UNKNOWN
        }
    }

    private companion object {
        private const val UNKNOWN = "unknown"
    }
}
