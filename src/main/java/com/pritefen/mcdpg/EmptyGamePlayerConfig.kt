/*
 * Configures the game player settings builder with nothing: invoke forwards to an empty apply
 * block, and the stateless class is reused through its instance.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerSettings

internal class EmptyGamePlayerConfig : (AmaliaGamePlayerSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaGamePlayerSettings.Builder) {
        builder.applyGamePlayer()
    }

    private fun AmaliaGamePlayerSettings.Builder.applyGamePlayer() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyGamePlayerConfig()
    }
}
