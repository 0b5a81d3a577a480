package nl.garnolin.mcdpg.amalia.player.modern.audio.error.crashlytics

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

/**
 * Records the shared audio player's errors in Crashlytics (a no-op where the app has no
 * Crashlytics).
 */
internal class AudioPlayerMonitor(
    private val crashlytics: AmaliaCrashlytics,
) {
    fun recordPlayerError(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }
}
