/*
 * Singleton lambda that passes an ad settings builder to configure, which sets nothing on it, so
 * the builder comes back unchanged.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdSettings

internal object AdSettingsConfigurator : (AmaliaPlayerModernAdSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerModernAdSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerModernAdSettings.Builder) {
        configure(builder)
    }
}
