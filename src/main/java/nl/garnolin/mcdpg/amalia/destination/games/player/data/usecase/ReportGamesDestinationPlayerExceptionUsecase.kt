package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting

/**
 * Reports an error of the player with what is known of the game being played.
 */
internal class ReportGamesDestinationPlayerExceptionUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val gamesDestinationReporting: AmaliaGamesDestinationReporting,
) {
    suspend fun reportException(throwable: Throwable) {
        gamesDestinationReporting.reportException(throwable, currentGameWebDebugDataUsecase.log())
    }
}
