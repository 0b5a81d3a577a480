/*
 * Registers optional podcast UI features on a registry builder. Listen later, the Bookmark
 * feature, depends on a remote config lookup, and favourites depends on the flag fixed at
 * construction.
 */
package com.pritefen.mcdpg

import app.remoteconfig.RemoteConfigUtils
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal class PodcastFeaturesConfigurator(
    private val favouritesEnabled: Boolean
) : (AmaliaModuleFeatureRegistry.Builder<AmaliaDestinationPodcastUiFeature>) -> Unit {
    override fun invoke(builder: AmaliaModuleFeatureRegistry.Builder<AmaliaDestinationPodcastUiFeature>) {
        // The remote config value is read each time invoke runs, not at construction; when it
        // reads false, Bookmark is simply not registered.
        if (RemoteConfigUtils.getBoolean("FEATURE_LISTEN_LATER", "enabled")) {
            builder.feature(ListenLaterFeature.instance)
        }
        if (favouritesEnabled) {
            builder.feature(PodcastFavouritesFeature.instance)
        }
    }
}
