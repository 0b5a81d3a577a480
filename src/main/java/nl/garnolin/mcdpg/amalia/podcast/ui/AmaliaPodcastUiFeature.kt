/*
 * Declares the podcast UI features that settings can register. Bookmark is the only entry.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

enum class AmaliaPodcastUiFeature : AmaliaModuleFeature {
    Bookmark,
}
