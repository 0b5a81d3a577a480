/*
 * Builds a ReportScreenStuckUsecase from four scope dependencies. One of them, the
 * CurrentGameWebDebugDataUsecase, is resolved with the GamePlayerConfig this definition received.
 * The payload converter, the reporting dependency and the stuck-report request state use case come
 * straight from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.ScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportScreenStuckUsecaseDefinition :
    Function2<Scope, ParametersHolder, ReportScreenStuckUsecase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReportScreenStuckUsecase {
        val config = parameters.elementAt<GamePlayerConfig>(0, GamePlayerConfig::class)
        // ScreenStuckUsecaseConfigParameters wraps the config so the nested debug-data definition
        // gets it at index 0. A caller that omits the config makes resolution fail at the
        // elementAt call above, before any scope lookup runs.
        return ReportScreenStuckUsecase(
            currentGameWebDebugDataUsecase = scope.get(
                CurrentGameWebDebugDataUsecase::class,
                null,
                ScreenStuckUsecaseConfigParameters(config)
            ),
            screenStuckPayloadConverter = scope.get(ScreenStuckPayloadConverter::class, null, null),
            gamesDestinationReporting = scope.get(AmaliaGamesDestinationReporting::class, null, null),
            stuckReportRequestStateUsecase = scope.get(AmaliaGameStuckReportRequestStateUsecase::class, null, null)
        )
    }
}
