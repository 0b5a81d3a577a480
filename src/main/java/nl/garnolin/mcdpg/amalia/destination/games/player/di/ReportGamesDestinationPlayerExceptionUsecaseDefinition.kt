package nl.garnolin.mcdpg.amalia.destination.games.player.di

import Ai.b_2
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal object ReportGamesDestinationPlayerExceptionUsecaseDefinition :
    Function2<Di.a_2, Ai.a_2, ReportGamesDestinationPlayerExceptionUsecase> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): ReportGamesDestinationPlayerExceptionUsecase {
        val config = parameters.a<GamePlayerConfig>(0, GamePlayerConfig::class)
        // The lambda captures the config and builds the holder only when invoked, so the nested
        // debug-data use case finds the same GamePlayerConfig at index 0.
        val params: () -> Ai.a_2 = {
            b_2.b(config)
        }
        return ReportGamesDestinationPlayerExceptionUsecase(
            currentGameWebDebugDataUsecase = scope.b(CurrentGameWebDebugDataUsecase::class, null, params),
            gamesDestinationReporting = scope.b(AmaliaGamesDestinationReporting::class, null, null)
        )
    }
}
