/*
 * Builds a ReportGamesDestinationPlayerLogEventUsecase, forwarding its GamePlayerConfig into the
 * CurrentGameWebDebugDataUsecase lookup and taking the reporting dependency from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportGamesDestinationPlayerLogEventUsecaseDefinition :
    Function2<Scope, ParametersHolder, ReportGamesDestinationPlayerLogEventUsecase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReportGamesDestinationPlayerLogEventUsecase {
        val config = parameters.elementAt<GamePlayerConfig>(0, GamePlayerConfig::class)
        // LogEventUsecaseConfigParameters does the same job as an inline lambda: it hands the
        // config on as the only parameter, so the debug-data definition finds it at index 0.
        // Without it, that definition would have no config to read. Reporting is fetched with no
        // parameters.
        return ReportGamesDestinationPlayerLogEventUsecase(
            currentGameWebDebugDataUsecase = scope.get(
                CurrentGameWebDebugDataUsecase::class,
                null,
                LogEventUsecaseConfigParameters(config)
            ),
            gamesDestinationReporting = scope.get(AmaliaGamesDestinationReporting::class, null, null)
        )
    }
}
