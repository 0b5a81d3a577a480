/*
 * Turns a stored GamePlayerConfig into a Koin parameters holder on each call; the holder carries
 * only that config.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

internal class GamePlayerParametersProvider3(private val config: GamePlayerConfig) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(config)
}
