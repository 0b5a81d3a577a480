package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingSettings

/**
 * Function object for modern tracking player settings; invoking it delegates to configure, which
 * sets no value, so the builder stays unchanged.
 */
internal object ModernTrackingSettingsConfigurator : (AmaliaPlayerModernTrackingSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerModernTrackingSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerModernTrackingSettings.Builder) {
        configure(builder)
    }
}
