/*
 * Supplies one shared configurator for the podcast destination data settings; its invoke returns
 * without touching the builder it is given.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataSettings

internal class DestinationPodcastDataSettingsConfigurator : (AmaliaDestinationPodcastDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationPodcastDataSettings.Builder) = Unit

    companion object {
        val instance = DestinationPodcastDataSettingsConfigurator()
    }
}
