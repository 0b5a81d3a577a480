package nl.garnolin.mcdpg.amalia.destination.games.data.reporting

import android.graphics.Bitmap
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportImageToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportMapToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportThrowableToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics.ReportThrowableInCrashlyticsUsecase

/**
 * Reports the errors that the games destination catches: to Crashlytics and to the games backend.
 */
internal class AmaliaGamesDestinationReporting(
    private val reportThrowableInCrashlyticsUsecase: ReportThrowableInCrashlyticsUsecase,
    private val reportThrowableToBffUsecase: ReportThrowableToBffUsecase,
    private val reportMapToBffUsecase: ReportMapToBffUsecase,
    private val reportImageToBffUsecase: ReportImageToBffUsecase,
) {
    suspend fun reportException(
        throwable: Throwable,
        log: Map<String, String> = emptyMap(),
    ) {
        reportThrowableInCrashlyticsUsecase(throwable, log)
        reportThrowableToBffUsecase(throwable, log)
    }

    /**
     * A log entry (such as a game player's event) for the games backend alone.
     */
    suspend fun reportLog(log: Map<String, String>) {
        reportMapToBffUsecase(log)
    }

    /**
     * An image of a game (such as a screenshot of a stuck screen) for the games backend alone.
     */
    suspend fun reportImage(tag: String, image: Bitmap, log: Map<String, String> = emptyMap()) {
        reportImageToBffUsecase(tag, image, log)
    }
}
