/*
 * Wires the player common feature list into the player common settings builder by passing the
 * shared PlayerCommonFeaturesConfig to its features call, and sets nothing else.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonSettings

internal class PlayerCommonSettingsConfig : (AmaliaPlayerCommonSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaPlayerCommonSettings.Builder) {
        builder.configurePlayerCommon()
    }

    private fun AmaliaPlayerCommonSettings.Builder.configurePlayerCommon() = apply {
        features(PlayerCommonFeaturesConfig.instance)
    }

    companion object {
        val instance = PlayerCommonSettingsConfig()
    }
}
