/*
 * Constants shared by the playlist embed: its background colour and a fixed skeleton item count.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.ui.graphics.Color

object PodcastPlaylistEmbedDefaults {

    val backgroundColor = Color(0xFF232426)
    const val SKELETON_ITEM_COUNT = 4
}
