package nl.garnolin.mcdpg.amalia.destination.games.player.di

import Ai.b_2
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

/**
 * Each invoke builds a fresh holder from the captured config.
 */
internal class LogEventUsecaseConfigParameters(private val config: GamePlayerConfig) : () -> Ai.a_2 {
    override fun invoke(): Ai.a_2 = b_2.b(config)
}
