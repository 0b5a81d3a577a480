package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlaySettings

/**
 * Unlike the others, this receives an AmaliaOverlaySettings instance rather than a builder;
 * configure changes nothing on it.
 */
internal object OverlaySettingsConfigurator : (AmaliaOverlaySettings) -> Unit {

    fun configure(settings: AmaliaOverlaySettings) {
    }

    override fun invoke(settings: AmaliaOverlaySettings) {
        configure(settings)
    }
}
