/*
 * Hands a GamePlayerConfig to a dependency lookup as its parameter list, building a fresh holder
 * on each call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class LogEventUsecaseConfigParameters(private val config: GamePlayerConfig) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(config)
}
