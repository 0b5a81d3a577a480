package nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff

import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Sends an error to the games backend as a log entry: its type, its message and its stack trace,
 * with the caller's own entries.
 */
internal class ReportThrowableToBffUsecase(
    private val reportMapToBffUsecase: ReportMapToBffUsecase,
) {
    suspend operator fun invoke(
        throwable: Throwable,
        log: Map<String, String> = emptyMap(),
    ): AmaliaResult<Unit> = reportMapToBffUsecase(
        log + mapOf(
            "type" to throwable::class.java.name,
            "message" to throwable.message.orEmpty(),
            "stacktrace" to throwable.stackTraceToString(),
        ),
    )
}
