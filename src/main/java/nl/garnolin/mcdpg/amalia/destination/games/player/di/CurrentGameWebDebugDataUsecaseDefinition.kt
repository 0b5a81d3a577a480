package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository

internal object CurrentGameWebDebugDataUsecaseDefinition :
    Function2<Di.a_2, Ai.a_2, CurrentGameWebDebugDataUsecase> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): CurrentGameWebDebugDataUsecase {
        // Every caller resolving this use case must supply the GamePlayerConfig at index 0. The
        // debug repository and log converter take no parameters.
        return CurrentGameWebDebugDataUsecase(
            config = parameters.a<GamePlayerConfig>(0, GamePlayerConfig::class),
            webViewDebugRepository = scope.b(AmaliaGameWebViewDebugRepository::class, null, null),
            logConverter = scope.b(GameConfigLogConverter::class, null, null)
        )
    }
}
