/*
 * Draws a loading placeholder row from plain shapes in one skeleton colour, sized like an episode
 * row: a 28dp circle beside a column holding a full-width 18dp bar and a half-width 15dp bar.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The stand-in row of an episode while the playlist loads: the play button's circle and the
 * title and subtitle lines, as blocks of one colour.
 */
@Composable
internal fun PodcastPlaylistEmbedSkeletonItem(modifier: Modifier = Modifier) {
    // One colour for all three shapes.
    val color = PodcastPlaylistEmbedSkeletonItemDefaults.color
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The empty content lambda leaves only the background, clipped to a circle.
        Box(modifier = Modifier.size(28.dp).background(color, CircleShape)) {}
        // The column has no weight, but as the row's last child it is measured with the width left
        // after the circle and the 10dp gap. fillMaxWidth fills that width, and 0.5f takes half of
        // it.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(modifier = Modifier.fillMaxWidth().height(18.dp).background(color, RoundedCornerShape(4.dp))) {}
            Box(modifier = Modifier.fillMaxWidth(0.5f).height(15.dp).background(color, RoundedCornerShape(4.dp))) {}
        }
    }
}
