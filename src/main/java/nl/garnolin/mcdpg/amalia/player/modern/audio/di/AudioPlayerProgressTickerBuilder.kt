/*
 * Koin definition that returns a new AudioPlayerProgressTicker on each call; the ticker takes no
 * dependencies, so scope and parameters go unused.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.AudioPlayerProgressTicker

internal object AudioPlayerProgressTickerBuilder : (Scope, ParametersHolder) -> AudioPlayerProgressTicker {

    override fun invoke(scope: Scope, params: ParametersHolder): AudioPlayerProgressTicker = AudioPlayerProgressTicker()
}
