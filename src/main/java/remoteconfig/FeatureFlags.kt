package remoteconfig

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The remote-config flags as React Native sees them: every key with its current value as a string.
 */
object FeatureFlags {
    fun getAllValues(): WritableMap = JavaOnlyMap().apply {
        FirebaseRemoteConfig.getInstance().all.forEach { (key, value) -> putString(key, value.asString()) }
    }
}
