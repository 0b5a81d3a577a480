/*
 * Declares the podcast destination UI features that the host can switch on through the settings
 * builder's feature registry.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

enum class AmaliaDestinationPodcastUiFeature : AmaliaModuleFeature {
    Bookmark,
    Favourites,
}
