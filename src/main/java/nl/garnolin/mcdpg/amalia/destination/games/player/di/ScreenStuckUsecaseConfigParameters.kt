/*
 * Hands a GamePlayerConfig to a dependency lookup as its single parameter, making a new holder
 * each time it is invoked.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class ScreenStuckUsecaseConfigParameters(private val config: GamePlayerConfig) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(config)
}
