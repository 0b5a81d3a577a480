package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.ScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal object ReportScreenStuckUsecaseDefinition :
    Function2<Di.a_2, Ai.a_2, ReportScreenStuckUsecase> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): ReportScreenStuckUsecase {
        // Index 0 must be the GamePlayerConfig. It is the only value forwarded to the nested
        // debug-data use case.
        val config = parameters.a<GamePlayerConfig>(0, GamePlayerConfig::class)
        // Only the debug-data use case gets parameters. The payload converter, reporting and
        // stuck-request-state use case are resolved without any, so none of them receives the game
        // config here.
        return ReportScreenStuckUsecase(
            currentGameWebDebugDataUsecase = scope.b(
                CurrentGameWebDebugDataUsecase::class,
                null,
                ScreenStuckUsecaseConfigParameters(config)
            ),
            screenStuckPayloadConverter = scope.b(ScreenStuckPayloadConverter::class, null, null),
            gamesDestinationReporting = scope.b(AmaliaGamesDestinationReporting::class, null, null),
            stuckReportRequestStateUsecase = scope.b(AmaliaGameStuckReportRequestStateUsecase::class, null, null)
        )
    }
}
