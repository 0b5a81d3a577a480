/*
 * Function object for tracking settings; configure makes no change, so the builder passes through
 * as received.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingSettings

internal object TrackingSettingsConfigurator : (AmaliaTrackingSettings.Builder) -> Unit {

    fun configure(builder: AmaliaTrackingSettings.Builder) {
    }

    override fun invoke(builder: AmaliaTrackingSettings.Builder) {
        configure(builder)
    }
}
