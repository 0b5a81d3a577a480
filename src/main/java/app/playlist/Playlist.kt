/*
 * Renders a podcast playlist as one accessible block. It reads a localized label, uses it as the
 * description for the whole row, and hands the title, subtitle and view pool to the playlist embed
 * at a fixed 400 dp height.
 */
package app.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.MCDPGPodcastPlaylistEmbed

/**
 * Content view for playlist
 */
@Composable
fun PlaylistContent(title: String?, subtitle: String?, viewPool: MCDPGEmbedViewPool) {
    // With mergeDescendants, screen readers treat the row and the embed inside it as a single node
    // described by this label.
    val accessibilityLabel = stringResource(R.string.podcast_playlist_accessibility_label)
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = accessibilityLabel },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null title or subtitle is passed on as an empty string. The view pool is passed
        // through as given.
        MCDPGPodcastPlaylistEmbed(
            title ?: "",
            subtitle ?: "",
            viewPool,
            Modifier
                .height(400.dp)
                .padding(horizontal = 10.dp)
        )
    }
}
