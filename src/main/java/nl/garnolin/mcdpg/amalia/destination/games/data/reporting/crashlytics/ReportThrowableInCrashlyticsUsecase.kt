/*
 * Reports a throwable to crash reporting: the log map is first written as one message from its
 * toString text, then the throwable is recorded wrapped in GamesDestinationCrashlyticsThrowable.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

internal class ReportThrowableInCrashlyticsUsecase(
    private val amaliaCrashlytics: AmaliaCrashlytics,
) {

    operator fun invoke(
        throwable: Throwable,
        log: Map<String, String> = emptyMap(),
    ) {
        // This log call runs before recordException, so the message is already logged when the
        // exception is recorded.
        amaliaCrashlytics.log(
            message = log.toString(),
        )

        amaliaCrashlytics.recordException(
            throwable = GamesDestinationCrashlyticsThrowable(
                throwable = throwable,
            ),
        )
    }
}
