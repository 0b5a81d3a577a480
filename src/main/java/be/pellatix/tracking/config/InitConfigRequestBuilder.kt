/*
 * Assembles an InitConfigRequest by reading the SDK version, the app version (through the context)
 * and the device fields of the given DeviceDetails.
 */
package be.pellatix.tracking.config

import android.content.Context
import app.support.AppVersionProvider
import app.support.SdkVersionInfo
import device.DeviceDetails

internal object InitConfigRequestBuilder {
    /**
     * Both providers default to the objects of the same name, so callers need pass only context
     * and deviceInfo; osVersion comes from deviceInfo.sdkVersion and os from deviceInfo.platform.
     */
    fun build(
        context: Context,
        deviceInfo: DeviceDetails,
        sdkVersionProvider: SdkVersionInfo = SdkVersionInfo,
        appVersionProvider: AppVersionProvider = AppVersionProvider
    ) = InitConfigRequest(
        sdkVersion = sdkVersionProvider.getSdkVersion(),
        appVersion = appVersionProvider.getVersionName(context),
        osVersion = deviceInfo.sdkVersion,
        os = deviceInfo.platform,
        deviceType = deviceInfo.getDeviceType(context)
    )
}
