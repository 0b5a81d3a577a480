/*
 * Renders a clickable podcast album tile with cover art above a title and an episode-count
 * subtitle, styled from the podcast destination theme. The album's name and episode-count text
 * feed both the visible texts and a single accessibility description, and the caller supplies the
 * click handler. A preview composes the tile with mock data once for each theme the preview
 * provider supplies.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.CoverArt
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Podcast album tile.
 *
 * @param podcastAlbum The [AmaliaPodcastDestinationAlbum] to display in the tile.
 * @param onClick The event to be invoked when the tile is clicked.
 * @param modifier Modifier.
 */
@Composable
fun PodcastAlbumTile(
  podcastAlbum: AmaliaPodcastDestinationAlbum,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Typography and colors both come from whatever theme LocalPodcastDestinationTheme provides at
  // this point in the composition.
  val typography = LocalPodcastDestinationTheme.current.typography
  val colors = LocalPodcastDestinationTheme.current.colors
  // Title and subtitle are held in locals because each is used twice: in its Text and in the
  // merged content description.
  val title = podcastAlbum.name
  val subtitle = podcastAlbum.episodeCountText
  // Because clickable is applied before padding, the click area covers the padded edges of the
  // tile.
  Column(
    modifier = modifier
      .clickable(
        onClickLabel = provideString(StringKey.Destination.Podcast.Home.OpenSeries),
        onClick = onClick
      )
      .background(colors.surface)
      .padding(10.dp)
      .clearAndSetSemantics {
        // clearAndSetSemantics drops the children's semantics, so a screen reader hears one
        // phrase, e.g. title "Show" and subtitle "10 episodes" become "Show. 10 episodes".
        contentDescription = "$title. $subtitle"
      },
    verticalArrangement = Arrangement.spacedBy(15.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // sizeIn caps the cover at 124dp on each side but sets no minimum.
    CoverArt(
      imageUrl = podcastAlbum.imageUrl,
      modifier = Modifier.sizeIn(maxWidth = 124.dp, maxHeight = 124.dp)
    )
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(3.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // minLines and maxLines are both 2, so short titles still reserve two lines and tiles keep
      // equal height, while longer titles are cut with an ellipsis.
      Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        style = typography.title,
        color = colors.titleText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = 2,
        textAlign = TextAlign.Start
      )
      // The subtitle is limited to one line and ellipsized when too long.
      Text(
        text = subtitle,
        modifier = Modifier.fillMaxWidth(),
        style = typography.smallBody,
        color = colors.bodyText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        textAlign = TextAlign.Start
      )
    }
  }
}

@Preview
@Composable
@Suppress("unused")
fun PreviewSeriesTile(
  @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
  // The preview root supplies the theme for the given themeType, which the tile reads through
  // LocalPodcastDestinationTheme.
  PodcastDestinationPreviewRoot(themeType) {
    PodcastAlbumTile(
      podcastAlbum = PodcastHomeMockData.album,
      onClick = {}
    )
  }
}
