package app.analytics.comscore

class ComScoreInitializer(private val analytics: ComScoreAnalytics) {

    suspend fun init() {
        // Any exception, from the id lookup or from start, falls back to starting without the id.
        runCatching {
            analytics.nbIdfa()?.let { advertisementId -> analytics.start(advertisementId) }
        }.onFailure { error ->
            error.printStackTrace()
            analytics.startWithoutIdfa()
        }
    }
}
