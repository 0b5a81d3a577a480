/*
 * Function object for podcast data settings; invoking it runs configure, which writes nothing, so
 * the builder is returned unchanged.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataSettings

internal object PodcastDataSettingsConfigurator : (AmaliaPodcastDataSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPodcastDataSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPodcastDataSettings.Builder) {
        configure(builder)
    }
}
