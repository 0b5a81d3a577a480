package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal object ReportGamesDestinationPlayerLogEventUsecaseDefinition :
    Function2<Di.a_2, Ai.a_2, ReportGamesDestinationPlayerLogEventUsecase> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): ReportGamesDestinationPlayerLogEventUsecase {
        val config = parameters.a<GamePlayerConfig>(0, GamePlayerConfig::class)
        // The config is handed on through LogEventUsecaseConfigParameters instead of a lambda. It
        // builds the same holder, so the debug-data use case still reads the GamePlayerConfig at
        // index 0.
        return ReportGamesDestinationPlayerLogEventUsecase(
            currentGameWebDebugDataUsecase = scope.b(
                CurrentGameWebDebugDataUsecase::class,
                null,
                LogEventUsecaseConfigParameters(config)
            ),
            gamesDestinationReporting = scope.b(AmaliaGamesDestinationReporting::class, null, null)
        )
    }
}
