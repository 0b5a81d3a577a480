package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceSettings

/**
 * Function object for legacy media source player settings; invoking it runs configure, which
 * writes nothing, so the builder is left as given.
 */
internal object LegacyMediasourceSettingsConfigurator : (AmaliaPlayerLegacyMediasourceSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerLegacyMediasourceSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerLegacyMediasourceSettings.Builder) {
        configure(builder)
    }
}
