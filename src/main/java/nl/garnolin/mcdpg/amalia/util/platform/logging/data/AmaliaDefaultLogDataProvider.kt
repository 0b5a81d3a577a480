package nl.garnolin.mcdpg.amalia.util.platform.logging.data

import android.os.Build

/**
 * Provides a default set of logging data for Amalia.
 */
class AmaliaDefaultLogDataProvider(private val platformLogDataProvider: PlatformLogDataProvider) {

    /**
     * Generates a map of logging data containing information about the SDK version, platform, and device details.
     *
     * @return A map of logging data with keys and values as strings.
     */
    fun getLog(): Map<String, String> {
        // Locale and network type are queried on every call, while package name and version fields
        // were read once when the provider was constructed. The SDK version is a literal and
        // changes only when edited here.
        return mapOf(
            "amalia_sdk_version" to "2024.22.0 (20242200)",
            "platform" to "android",
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "device_brand" to Build.BRAND,
            "device_product" to Build.PRODUCT,
            "device_os_version" to Build.VERSION.RELEASE,
            "device_sdk_version" to Build.VERSION.SDK_INT.toString(),
            "package_name" to platformLogDataProvider.packageName,
            "version_name" to platformLogDataProvider.versionName,
            "version_code" to platformLogDataProvider.versionCode,
            "locale" to platformLogDataProvider.getLocale(),
            "network_type" to platformLogDataProvider.getNetworkType(),
        )
    }
}
