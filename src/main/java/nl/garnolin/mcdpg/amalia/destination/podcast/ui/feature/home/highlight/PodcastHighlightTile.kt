/*
 * Draws a tappable podcast highlight card: the highlight's image fills the background, blurred and
 * faded toward the theme's fade color, with the square cover art, the name and the description
 * stacked on top. Colors and text styles come from the current podcast destination theme, so the
 * tile must be composed inside a scope that provides LocalPodcastDestinationTheme. The preview
 * wraps the tile in such a root with mock data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.CoverArt
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Composable
public fun PodcastHighlightTile(
    podcastHighlight: AmaliaPodcastDestinationHighlight,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors
    val backgroundColor = colors.background
    val textColor = colors.highlightText
    val title = podcastHighlight.name
    val subtitle = podcastHighlight.description
    val imageUrl = podcastHighlight.imageUrl
    val albumArtFade = colors.albumArtFade
    // The caller's modifier comes first, so a size it sets constrains the tile before
    // highlightWidth is applied. Clicks and the open-series label cover the whole tile, including
    // its padding.
    BlurredImage(
        imageUrl = imageUrl,
        modifier = modifier
            .clickable(
                onClickLabel = provideString(StringKey.Destination.Podcast.Home.OpenSeries),
                onClick = onClick,
            )
            .width(PodcastHomeDefaults.highlightWidth)
            .background(color = backgroundColor)
            // Title and subtitle are read out together as a single description
            .clearAndSetSemantics {
                // A name "Show" with description "Weekly talk" is announced as "Show. Weekly
                // talk".
                contentDescription = "$title. $subtitle"
            },
        fadeColor = albumArtFade,
    ) {
        // The 10dp padding shrinks the content area on every side, so the cover and texts sit 10dp
        // inside the blurred background.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // Uses the same image URL as the blurred background. A width of 150dp minus 2 × 10dp
            // padding gives a 130dp square, because aspectRatio(1f) takes its height from the
            // filled width.
            CoverArt(
                podcastHighlight.imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Setting minLines equal to maxLines reserves exactly two lines, so tiles with
                // short and long names keep the same height. Names longer than two lines end in an
                // ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = typography.title,
                )
                // Fixed to exactly one line, so a long description is cut with an ellipsis instead
                // of growing the tile.
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    minLines = 1,
                    style = typography.smallBody,
                )
            }
        }
    }
}

/**
 * Shows a highlight at 150dp in the given theme, with a click that does nothing.
 */
@Composable
public fun PreviewSeriesTile(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType) {
        // The 150dp width constrains the tile before highlightWidth is applied inside it.
        PodcastHighlightTile(
            podcastHighlight = PodcastHomeMockData.highlight,
            modifier = Modifier.width(150.dp),
            onClick = {},
        )
    }
}
