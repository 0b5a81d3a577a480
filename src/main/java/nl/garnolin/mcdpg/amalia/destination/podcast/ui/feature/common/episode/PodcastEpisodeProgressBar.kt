/*
 * Draws a thin progress bar for a podcast episode. A faded track in the theme's primary colour
 * sits underneath a solid primary bar whose width follows the episode's progress fraction, and the
 * inner bar is sized against the track.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
internal fun PodcastEpisodeProgressBar(
    episode: AmaliaPodcastDestinationEpisode,
    modifier: Modifier = Modifier,
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    // The track is 3dp tall and spans the available width. RoundedCornerShape(50) sets the corners
    // at 50 percent, so both ends are fully rounded. CenterStart anchors the fill to the start
    // edge, so it grows from there.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .height(3.dp)
            .fillMaxWidth()
            .background(colors.primary.copy(alpha = 0.3f), RoundedCornerShape(50))
    ) {
        // The width is progressFraction of the track's width, so 0.25 on a 200dp track gives 50dp.
        // The height matches the track.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction = episode.progressFraction)
                .background(colors.primary, RoundedCornerShape(50))
        )
    }
}

@Composable
@Preview
fun PreviewPodcastEpisodeProgressBar() {
    PodcastDestinationPreviewRoot {
        // Uses the shared mock episode with progress set to 0L.
        PodcastEpisodeProgressBar(
            episode = CommonMockData.episode.copy(progress = 0L),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
