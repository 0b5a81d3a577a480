/*
 * Builds a GamesDestinationPlayerExceptionFactory from a caller-supplied GamePlayerConfig and two
 * dependencies resolved from the current scope: the player module and the device ID provider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamesDestinationPlayerExceptionFactoryDefinition :
    Function2<Scope, ParametersHolder, GamesDestinationPlayerExceptionFactory> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamesDestinationPlayerExceptionFactory {
        // Index 0 must hold a GamePlayerConfig, so lookups of this factory need the config passed
        // in. A missing or mistyped first parameter makes construction fail before the scope
        // lookups run, because arguments are evaluated in the order written.
        return GamesDestinationPlayerExceptionFactory(
            config = parameters.elementAt<GamePlayerConfig>(0, GamePlayerConfig::class),
            gamesDestinationPlayerModule = scope.get(AmaliaDestinationGamesPlayerModule::class, null, null),
            gameDeviceIdProvider = scope.get(GameDeviceIdProvider::class, null, null)
        )
    }
}
