/*
 * Wraps the lazily created Firebase Remote Config singleton. fetchConfig starts a
 * fetch-and-activate, configUpdates reports the initialization outcome as a flow, and the getters
 * fall back to caller values when a key is unset.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pritefen.extension.isEnabled
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object RemoteConfigUtils : RemoteConfigSource {
    private val config by lazy { FirebaseRemoteConfig.getInstance() }

    /**
     * Emits whether remote config initialization succeeded, false when it is canceled.
     */
    suspend fun configUpdates(): Flow<Boolean> = callbackFlow {
        config.ensureInitialized().let { task ->
            if (task.isComplete && !isClosedForSend) trySend(task.isSuccessful)
            task.addOnCompleteListener {
                if (!isClosedForSend) trySend(it.isSuccessful)
            }.addOnCanceledListener {
                if (!isClosedForSend) trySend(false)
            }
        }
        // Keeps the flow open until the collector cancels; the task listeners are not removed.
        awaitClose { }
    }

    @JvmStatic
    fun getString2(key: String, defaultValue: String): String {
        return config.getString(key).ifEmpty { defaultValue }
    }

    override fun getLong2(key: String, defaultValue: Long): Long {
        // A stored 0 cannot be told apart from unset, so 0 always yields defaultValue.
        return config.getLong(key).takeIf { it != 0L } ?: defaultValue
    }

    override fun getBoolean(key: String, staticValue: String): Boolean {
        return config.getString(key)
            .ifEmpty { staticValue }
            .isEnabled()
    }

    fun fetchConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0L)
            .setFetchTimeoutInSeconds(120L)
            .build()

        config.setConfigSettingsAsync(configSettings)
        config.fetchAndActivate()
    }
}
