package be.pellatix.advertising.userprofile.base.device

import android.content.Context
import android.os.Build

/**
 * The device facts that the user-profile services send, read from the device's helper.
 */
internal object DeviceHelper {
    private val deviceHelper = device.DeviceHelper()

    fun os(): String = deviceHelper.getPlatform()

    fun userAgent(): String = deviceHelper.getUserAgent()

    fun manufacturer(): String = Build.MANUFACTURER ?: ""

    fun model(): String = Build.MODEL ?: ""

    fun systemVersion(): String = Build.VERSION.RELEASE ?: ""

    fun type(context: Context): String = deviceHelper.getDeviceType(context)
}
