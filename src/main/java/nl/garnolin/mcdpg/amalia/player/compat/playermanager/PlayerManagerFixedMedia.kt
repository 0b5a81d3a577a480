/*
 * Internal wrapper that forwards every PlayerManagerFixedMediaDelegate call to the given delegate,
 * which is also exposed as a property.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager

import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerFixedMediaDelegate

internal class PlayerManagerFixedMedia(
    val delegate: PlayerManagerFixedMediaDelegate
) : PlayerManagerFixedMediaDelegate by delegate
