/*
 * Builds a CurrentGameWebDebugDataUsecase for the dependency container by joining a per-request
 * GamePlayerConfig with two dependencies shared through the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CurrentGameWebDebugDataUsecaseDefinition :
    Function2<Scope, ParametersHolder, CurrentGameWebDebugDataUsecase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CurrentGameWebDebugDataUsecase {
        // The config is read from index 0 of the caller's parameters, so any lookup of this use
        // case must pass a GamePlayerConfig first. The repository and converter are resolved with
        // no qualifier and no parameters.
        return CurrentGameWebDebugDataUsecase(
            config = parameters.elementAt<GamePlayerConfig>(0, GamePlayerConfig::class),
            webViewDebugRepository = scope.get(AmaliaGameWebViewDebugRepository::class, null, null),
            logConverter = scope.get(GameConfigLogConverter::class, null, null)
        )
    }
}
