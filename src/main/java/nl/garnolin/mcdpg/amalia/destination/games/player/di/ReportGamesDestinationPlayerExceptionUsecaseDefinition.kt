/*
 * Builds a ReportGamesDestinationPlayerExceptionUsecase whose nested
 * CurrentGameWebDebugDataUsecase receives the same GamePlayerConfig that was passed to this
 * definition, along with the shared reporting dependency.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportGamesDestinationPlayerExceptionUsecaseDefinition :
    Function2<Scope, ParametersHolder, ReportGamesDestinationPlayerExceptionUsecase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReportGamesDestinationPlayerExceptionUsecase {
        val config = parameters.elementAt<GamePlayerConfig>(0, GamePlayerConfig::class)
        // The nested lookup takes its parameters as a function, so this lambda re-wraps the
        // config, and the inner definition reads it back at index 0. For example, a lookup given
        // parametersOf(cfg) yields a debug-data use case that is also built with cfg.
        val params: () -> ParametersHolder = {
            parametersOf(config)
        }
        return ReportGamesDestinationPlayerExceptionUsecase(
            currentGameWebDebugDataUsecase = scope.get(CurrentGameWebDebugDataUsecase::class, null, params),
            gamesDestinationReporting = scope.get(AmaliaGamesDestinationReporting::class, null, null)
        )
    }
}
