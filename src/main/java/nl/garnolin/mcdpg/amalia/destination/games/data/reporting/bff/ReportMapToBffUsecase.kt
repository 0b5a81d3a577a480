package nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.GamesLogsRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.AmaliaDefaultLogDataProvider

/**
 * Sends one log entry to the games backend, after the SDK's default log data (SDK, app and device).
 */
internal class ReportMapToBffUsecase(
    private val logsRepository: GamesLogsRepository,
    private val logDataProvider: AmaliaDefaultLogDataProvider,
) {
    suspend operator fun invoke(log: Map<String, String>): AmaliaResult<Unit> =
        logsRepository.postLogs(listOf(logDataProvider.getLog() + log))
}
