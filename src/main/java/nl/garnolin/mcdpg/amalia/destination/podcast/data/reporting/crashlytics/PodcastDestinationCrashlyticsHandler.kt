package nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.crashlytics

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

/**
 * Records the podcast destination's caught errors in Crashlytics (a no-op where the app has no
 * Crashlytics).
 */
internal class PodcastDestinationCrashlyticsHandler(
    private val amaliaCrashlytics: AmaliaCrashlytics,
) {
    fun recordException(throwable: Throwable) {
        amaliaCrashlytics.recordException(throwable)
    }
}
