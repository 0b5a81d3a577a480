/*
 * Holds one GamePlayerConfig, and each call wraps it in a new Koin parameters holder whose only
 * value is that config.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal class GamePlayerParametersProvider1(private val config: GamePlayerConfig) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(config)
}
