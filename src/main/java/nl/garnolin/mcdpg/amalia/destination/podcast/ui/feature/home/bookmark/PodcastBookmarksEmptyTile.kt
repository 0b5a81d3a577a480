/*
 * Shows the placeholder tile for an empty bookmarks list: a round bookmark-add badge above a
 * centred title and body text. Colours and text styles all come from LocalPodcastDestinationTheme,
 * so the tile follows the provided podcast theme. The tile keeps a fixed width, and each text is
 * capped at a line count and ends in an ellipsis when it overflows. Two previews render the tile
 * at normal size and at double font scale, which shows how that truncation behaves.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
fun PodcastBookmarksEmptyTile(
    modifier: Modifier = Modifier
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val typography = LocalPodcastDestinationTheme.current.typography

    // The width is fixed at 300dp whatever the caller's modifier allows. Because background comes
    // before padding, the surface colour also fills the 10dp padding around the content.
    Column(
        modifier = modifier
            .width(300.dp)
            .background(colors.surface)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The badge is a 42dp box painted as a circle. The 22dp icon centred inside it leaves (42
        // - 22) / 2 = 10dp of circle showing on each side.
        Box(
            modifier = Modifier
                .background(
                    colors.secondaryButtonContainer,
                    CircleShape
                )
                .size(42.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.mcdpg_ic_podcast_bookmark_add),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.secondaryButtonContent
            )
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title stops at 2 lines and the body at 3, and any further text is cut off with
            // an ellipsis. Both texts are centred to match the centred badge.
            Text(
                text = provideString(StringKey.Destination.Podcast.Common.Bookmarks.Empty.Title),
                color = colors.titleText,
                style = typography.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Text(
                text = provideString(StringKey.Destination.Podcast.Common.Bookmarks.Empty.Body),
                color = colors.bodyText,
                style = typography.largeBody,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}

@Preview
@Composable
fun PreviewPodcastBookmarksEmptyTile() {
    PodcastDestinationPreviewRoot {
        PodcastBookmarksEmptyTile()
    }
}

/**
 * A fontScale of 2 doubles the text size inside the fixed 300dp width, so this preview shows where
 * the maxLines limits start to truncate.
 */
@Preview(fontScale = 2f)
@Composable
fun PreviewPodcastBookmarksEmptyTileLargeFont() {
    PodcastDestinationPreviewRoot {
        PodcastBookmarksEmptyTile()
    }
}
