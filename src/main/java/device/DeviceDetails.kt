/*
 * Exposes device facts by delegating to DeviceHelper; platform and user agent are read once at
 * construction, while sdkVersion is fetched again on every access.
 */
package device

import android.content.Context

internal class DeviceDetails(private val deviceHelper: DeviceHelper = DeviceHelper()) {
    val platform = deviceHelper.getPlatform()
    private val userAgent = deviceHelper.getUserAgent()
    val sdkVersion: String
        get() = deviceHelper.getSdkVersion()

    fun getDeviceType(context: Context): String {
        return deviceHelper.getDeviceType(context)
    }
}
