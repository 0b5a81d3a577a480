package be.garnolin.privacy.privacygatesdk.observability

import android.os.Build

/**
 * The device facts sent with the consent request, the gate page's address and the error metrics.
 */
internal data class DeviceInfo(
    val mobileOsVersion: String,
    val androidApiLevel: String,
    val device: String
)

@JvmName("readDeviceInfo")
internal fun getDeviceInfo(): DeviceInfo =
    DeviceInfo(Build.VERSION.RELEASE ?: "", Build.VERSION.SDK_INT.toString(), Build.MODEL ?: "")

internal val deviceInfo: DeviceInfo by lazy { getDeviceInfo() }
