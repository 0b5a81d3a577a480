package nl.garnolin.mcdpg.amalia.destination.games.data.reporting

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportThrowableToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics.ReportThrowableInCrashlyticsUsecase

/**
 * Reports the errors that the games destination catches: to Crashlytics and to the games backend.
 */
internal class AmaliaGamesDestinationReporting(
    private val reportThrowableInCrashlyticsUsecase: ReportThrowableInCrashlyticsUsecase,
    private val reportThrowableToBffUsecase: ReportThrowableToBffUsecase,
) {
    suspend fun reportException(
        throwable: Throwable,
        log: Map<String, String> = emptyMap(),
    ) {
        reportThrowableInCrashlyticsUsecase(throwable, log)
        reportThrowableToBffUsecase(throwable, log)
    }
}
