package nl.garnolin.mcdpg.amalia.player.state

import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy

/**
 * One state machine per player key: made when a manager first asks for it, handed to whichever
 * manager now stands under that key, and released with its manager.
 */
object StateMachinePool {
    private val stateMachines = HashMap<String, StateMachine>()

    fun getStateMachine(playerManager: PlayerManagerLegacy): StateMachine =
        stateMachines.getOrPut(playerManager.key) { StateMachine(playerManager) }
            .also { it.playerManager = playerManager }

    fun release(playerManager: PlayerManagerLegacy) {
        stateMachines.remove(playerManager.key)?.release()
    }
}
