package nl.garnolin.mcdpg.amalia.destination.video.data.reporting

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

/**
 * Records the errors that the video destination's pages catch (a no-op where the app has no
 * Crashlytics).
 */
internal class AmaliaVideoDestinationReporting(
    private val amaliaCrashlytics: AmaliaCrashlytics,
) {
    fun handleException(throwable: Throwable) {
        amaliaCrashlytics.recordException(throwable)
    }
}
