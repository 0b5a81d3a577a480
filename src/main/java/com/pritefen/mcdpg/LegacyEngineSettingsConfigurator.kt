package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineSettings

/**
 * Function object for legacy engine player settings; configure sets no values, so the builder
 * keeps whatever it already holds.
 */
internal object LegacyEngineSettingsConfigurator : (AmaliaPlayerLegacyEngineSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerLegacyEngineSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerLegacyEngineSettings.Builder) {
        configure(builder)
    }
}
