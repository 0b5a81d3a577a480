package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataSettings

/**
 * Function object for media data settings; configure sets nothing, so the builder passes through
 * unchanged.
 */
internal object MediaDataSettingsConfigurator : (AmaliaMediaDataSettings.Builder) -> Unit {

    fun configure(builder: AmaliaMediaDataSettings.Builder) {
    }

    override fun invoke(builder: AmaliaMediaDataSettings.Builder) {
        configure(builder)
    }
}
