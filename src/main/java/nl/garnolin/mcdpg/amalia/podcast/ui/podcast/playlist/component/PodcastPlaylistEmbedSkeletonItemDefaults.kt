/*
 * Holds one fixed opaque color used as the skeleton item default.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.ui.graphics.Color

internal object PodcastPlaylistEmbedSkeletonItemDefaults {

    val color = Color(0xFF3A3B3D)

}
