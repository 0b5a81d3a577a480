/*
 * Lays out a podcast episode's control row: the action bar on the left, then a flexible gap, a
 * minutes label, an optional progress bar and a play button pushed to the right. Text style and
 * color come from the podcast destination theme, and a preview renders the row with mock data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
public fun PodcastEpisodeControls(
    episode: AmaliaPodcastDestinationEpisode,
    onPlayClick: () -> Unit,
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier
) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors

    // The row's 38dp height matches the play button's 38dp size, and children are spaced 10dp
    // apart.
    Row(
        modifier = modifier
            .height(38.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // An empty clearAndSetSemantics block hides the action bar and all its children from
        // accessibility services; the play button is hidden the same way.
        PodcastEpisodeActionBar(
            modifier = Modifier.clearAndSetSemantics {},
            actions = actions
        )

        // Weight 1f takes all leftover width, so the label, progress bar and play button end up at
        // the right edge.
        Spacer(Modifier.weight(1f))

        // With progress the label shows remaining minutes, otherwise total duration; either number
        // is passed to its string key as text.
        val duration = if (episode.hasProgress) {
            provideString(StringKey.Media.Playback.RemainingMinutes(episode.remainingMin.toString()))
        } else {
            provideString(StringKey.Media.Playback.DurationMinutes(episode.durationMin.toString()))
        }

        Text(
            text = duration,
            style = typography.smallBody,
            color = colors.bodyText
        )

        // The 46dp progress bar appears under the same condition that switched the label to
        // remaining minutes.
        if (episode.hasProgress) {
            PodcastEpisodeProgressBar(
                episode = episode,
                modifier = Modifier.width(46.dp)
            )
        }

        PodcastEpisodePlayButton(
            modifier = Modifier
                .size(38.dp)
                .clearAndSetSemantics {},
            onClick = onPlayClick
        )
    }
}

@Preview(heightDp = 60)
@Composable
public fun PreviewPodcastEpisodeControls() {
    PodcastDestinationPreviewRoot {
        PodcastEpisodeControls(
            actions = CommonMockData.episodeActions,
            episode = CommonMockData.episode,
            onPlayClick = {}
        )
    }
}
