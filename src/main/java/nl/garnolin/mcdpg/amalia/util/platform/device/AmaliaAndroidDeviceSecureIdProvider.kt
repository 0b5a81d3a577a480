package nl.garnolin.mcdpg.amalia.util.platform.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Reads the device's Android id (Settings.Secure.ANDROID_ID), which the legacy games use as their
 * device id.
 */
class AmaliaAndroidDeviceSecureIdProvider(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun getSecureId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
