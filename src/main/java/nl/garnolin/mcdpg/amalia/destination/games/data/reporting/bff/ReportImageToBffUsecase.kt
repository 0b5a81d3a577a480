package nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff

import android.graphics.Bitmap
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.GamesLogsRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.AmaliaDefaultLogDataProvider

/**
 * Sends an image of a game (such as a screenshot of a stuck screen) to the games backend, with the
 * SDK's default log data and the caller's entries.
 */
internal class ReportImageToBffUsecase(
    private val logsRepository: GamesLogsRepository,
    private val logDataProvider: AmaliaDefaultLogDataProvider,
) {
    suspend operator fun invoke(
        tag: String,
        image: Bitmap,
        log: Map<String, String> = emptyMap(),
    ): AmaliaResult<Unit> = logsRepository.postImage(tag, image, logDataProvider.getLog() + log)
}
