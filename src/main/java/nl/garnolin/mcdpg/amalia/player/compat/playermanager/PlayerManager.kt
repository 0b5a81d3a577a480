/*
 * Forwards every PlayerManagerDelegate call to the wrapped delegate, which also stays publicly
 * reachable.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager

import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerDelegate

class PlayerManager(
    val delegate: PlayerManagerDelegate
) : PlayerManagerDelegate by delegate
