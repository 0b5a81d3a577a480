/*
 * Serves A/B test keys and values from Firebase Remote Config, whose instance is fetched on first
 * use.
 */
package abtest

import app.abtest.AbTestSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseAbTestProvider : AbTestSource {

    private val configLazy: Lazy<FirebaseRemoteConfig> = lazy { FirebaseRemoteConfig.getInstance() }

    private fun remoteConfig(): FirebaseRemoteConfig {
        return configLazy.value
    }

    override val keys: Set<String> get() {
        // Only keys starting with "AB_" count as test keys.
        return remoteConfig().getKeysByPrefix("AB_")
    }

    override fun getValue(identifier: String): String? {
        // Remote Config returns an empty string for an unknown key, and that is mapped to null.
        return remoteConfig().getString(identifier).ifEmpty { null }
    }

}
