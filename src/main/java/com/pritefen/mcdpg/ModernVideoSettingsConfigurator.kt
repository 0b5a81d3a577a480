package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoSettings

/**
 * Function object for modern video player settings whose configure writes nothing, leaving the
 * builder exactly as the caller passed it.
 */
internal object ModernVideoSettingsConfigurator : (AmaliaPlayerModernVideoSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerModernVideoSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerModernVideoSettings.Builder) {
        configure(builder)
    }
}
