package be.pellatix.advertising.userprofile.config

import android.content.Context
import be.pellatix.advertising.userprofile.base.device.DeviceInfo

/**
 * Builds the init config request from the app's version and the device's facts.
 */
internal object InitConfigRequestBuilder {
    private const val SDK_VERSION = "1.0.0"

    fun build(context: Context, deviceInfo: DeviceInfo) = InitConfigRequest(
        sdkVersion = SDK_VERSION,
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
        osVersion = deviceInfo.systemVersion,
        os = deviceInfo.os,
        deviceType = deviceInfo.type(context)
    )
}
