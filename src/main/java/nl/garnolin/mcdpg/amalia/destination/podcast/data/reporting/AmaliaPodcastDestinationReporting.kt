/*
 * Passes each error that a podcast destination screen catches to the Crashlytics handler, which
 * forwards it to the app's Crashlytics recorder.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting

import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.crashlytics.PodcastDestinationCrashlyticsHandler

/**
 * Registers the errors that the podcast destination's screens catch.
 */
internal class AmaliaPodcastDestinationReporting(
    private val crashlyticsHandler: PodcastDestinationCrashlyticsHandler,
) {
    fun handleException(throwable: Throwable) {
        crashlyticsHandler.recordException(throwable)
    }
}
