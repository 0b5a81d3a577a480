package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal object GamesDestinationPlayerExceptionFactoryDefinition :
    Function2<Di.a_2, Ai.a_2, GamesDestinationPlayerExceptionFactory> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): GamesDestinationPlayerExceptionFactory {
        // The GamePlayerConfig must be the first parameter (index 0). The player module and the
        // device-id provider come from the scope without parameters.
        return GamesDestinationPlayerExceptionFactory(
            config = parameters.a<GamePlayerConfig>(0, GamePlayerConfig::class),
            gamesDestinationPlayerModule = scope.b(AmaliaDestinationGamesPlayerModule::class, null, null),
            gameDeviceIdProvider = scope.b(GameDeviceIdProvider::class, null, null)
        )
    }
}
