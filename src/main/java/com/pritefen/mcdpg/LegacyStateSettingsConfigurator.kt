package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateSettings

/**
 * Function object for legacy state player settings whose configure makes no change, leaving the
 * builder exactly as it arrived.
 */
internal object LegacyStateSettingsConfigurator : (AmaliaPlayerLegacyStateSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerLegacyStateSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerLegacyStateSettings.Builder) {
        configure(builder)
    }
}
