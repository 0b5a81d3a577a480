/*
 * Starts comScore with the hashed advertising ID when one is returned, otherwise without it, and
 * falls back to starting without it if anything throws.
 */
package app.analytics.comscore

class ComScoreInitializer(private val analytics: ComScoreAnalytics) {

    suspend fun init() {
        runCatching {
            val advertisementId = analytics.nbIdfa()
            if (advertisementId != null) analytics.start(advertisementId) else analytics.startWithoutIdfa()
        }.onFailure { error ->
            error.printStackTrace()
            analytics.startWithoutIdfa()
        }
    }
}
