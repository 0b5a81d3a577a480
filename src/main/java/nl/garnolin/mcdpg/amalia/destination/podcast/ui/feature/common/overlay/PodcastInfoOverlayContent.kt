/*
 * Lays out a series' description overlay: a header built from the PodcastInfo, then the full
 * description, all in one vertically scrolling column on the theme's surface colour.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The description overlay's content: the series' header, then its whole description, which
 * scrolls when it is longer than the sheet.
 */
@Composable
internal fun PodcastInfoOverlayContent(podcastInfo: PodcastInfo, modifier: Modifier = Modifier) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors
    // The scroll applies to the whole column, so the header scrolls away with the text instead of
    // staying pinned; the scroll position is remembered across recompositions.
    Column(modifier = modifier.background(colors.surface).verticalScroll(rememberScrollState())) {
        PodcastInfoOverlayHeader(podcastInfo = podcastInfo)
        // Uses Material Text, not Material 3, with the overlay's text colour and large body style
        // set explicitly and 15 dp of padding on every side.
        Text(
            text = podcastInfo.description,
            color = colors.infoOverlayText,
            style = typography.largeBody,
            modifier = Modifier.fillMaxWidth().padding(15.dp),
        )
    }
}

@Preview
@Composable
internal fun PreviewPodcastInfoOverlayContent() {
    PodcastDestinationPreviewRoot {
    }
}
