/*
 * React Native module that gives JavaScript the device's Android ID as the constant deviceId.
 */
package nl.garnolin.mc.core

import android.provider.Settings

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

import java.util.UUID

class MCCoreModule(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "MCDPGCoreModule"
    }

    override fun getConstants(): Map<String, Any> = mutableMapOf("deviceId" to deviceId)

    /**
     * Computed on each read. When Settings returns null, a fresh random UUID is used, so the
     * fallback value differs between reads.
     */
    val deviceId: String
        get() = Settings.Secure.getString(reactContext.getContentResolver(), "android_id")
            ?: UUID.randomUUID().toString()
}
