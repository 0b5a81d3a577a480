package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting

/**
 * Logs an event of the player to the games backend, with what is known of the game being played.
 */
internal class ReportGamesDestinationPlayerLogEventUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val gamesDestinationReporting: AmaliaGamesDestinationReporting,
) {
    suspend fun reportLogEvent(event: String) {
        gamesDestinationReporting.reportLog(currentGameWebDebugDataUsecase.log() + (KEY_EVENT to event))
    }

    private companion object {
        const val KEY_EVENT = "event"
    }
}
