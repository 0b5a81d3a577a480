/*
 * Pushes A/B test state to analytics and, separately, starts the VWO client. initialize first
 * clears a fixed list of A/B keys, then sets one property for each entry of the
 * AbTestSourceRegistry map, so a key in both ends up with the registry value. initializeVWO
 * suspends until the SDK reports back or the timeout ends.
 */
package app.vwo

import analytics2.AnalyticsService2
import android.content.Context
import app.abtest.AbTestSourceRegistry
import app.abtest.toAbTestMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import vwo.VwoClient
import vwo.listener.VwoStatusListener

object VWOLoader {
    private fun applyExperimentParams() {
        for ((key, value) in AbTestSourceRegistry.toAbTestMap()) {
            AnalyticsService2.setProperty(key, value)
        }
    }

    private fun registerAbFlags() {
        arrayOf(
            "AB_CAROUSEL",
            "AB_TICKER",
            "AB_PUSH_CAT_DESIGN",
            "AB_SINCE_LAST_VISIT",
            "AB_PUSH_CAT_POS",
            "AB_PARAM",
            "AB_SUPERMENU_RECENT_PODCASTS",
            "AB_PARAM_ALT",
            "AB_BFF_COMPACT_DUO",
        ).forEach {
            // Clearing runs before the registry values are written, so keys that the registry no
            // longer supplies do not keep stale values.
            AnalyticsService2.clearKey(it)
        }
    }

    // Resolves to true once the SDK reports success, false on an SDK error
    suspend fun initializeVWO(applicationContext: Context): Boolean =
        withTimeout(5_000) {
            // If neither callback fires within 5000 ms, withTimeout cancels this call and throws
            // TimeoutCancellationException instead of returning false.
            suspendCancellableCoroutine { continuation ->
                VwoClient.create(applicationContext, "YOUR_VWO_API_KEY")
                    .start(object : VwoStatusListener {
                        override fun onSuccess() {
                            continuation.resume(true)
                        }

                        override fun onError(errorMessage: String) {
                            // The error message is discarded, and failure is reported only as
                            // false.
                            continuation.resume(false)
                        }
                    })
            }
        }

    fun initialize() {
        // This order matters, because reversing it would wipe any registry value whose key is also
        // in the cleared list.
        registerAbFlags()
        applyExperimentParams()
    }
}
