/*
 * Turns on the legacy game device id option in the game data settings builder; that is the only
 * setting this configurer changes.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataSettings

internal class LegacyGameDeviceIdConfig : (AmaliaGameDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaGameDataSettings.Builder) {
        builder.applyGameData()
    }

    private fun AmaliaGameDataSettings.Builder.applyGameData() = apply {
        setLegacyGameDeviceId(true)
    }

    companion object {
        val instance = LegacyGameDeviceIdConfig()
    }
}
