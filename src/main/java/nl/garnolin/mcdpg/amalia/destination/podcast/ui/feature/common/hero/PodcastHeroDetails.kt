/*
 * Draws a podcast hero block with artwork, a bold title and a truncated description whose tap
 * calls openFullDescription. The public composable stacks two columns in one Box. The first is
 * invisible and lays out the largest content the hero can show. The second is visible and pinned
 * to the bottom of that space. The invisible column's fixed line counts set the Box height, so the
 * hero keeps the same height whether the description is long, short, blank or null. Two previews
 * render it with and without a description.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.ellipsis.EllipsisedText
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
fun PodcastHeroDetails(
    title: String,
    description: String?,
    podcastImageUrl: String,
    openFullDescription: () -> Unit,
) {

    val colors = LocalPodcastDestinationTheme.current.colors

    // A Box takes the size of its largest child, so the invisible column alone fixes the hero's
    // height, and the visible column is placed inside that area.
    Box(contentAlignment = Alignment.TopStart) {

        // Invisible column that reserves space in the box
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // These two spacers must match the 172dp image and the 15dp gap in the visible column
            // below; if one pair changes without the other, the reserved height no longer fits the
            // real content.
            Spacer(modifier = Modifier.height(172.dp))

            Spacer(modifier = Modifier.height(15.dp))

            // The title and description reserve exactly 1 and 3 lines: 23.4sp + 3 × 20.8sp =
            // 85.8sp of text height below the image.
            PodcastHeroDetailsTitle(
                text = title,
                color = colors.heroForeground,
                minLines = 1,
                maxLines = 1,
            )

            PodcastHeroDetailsDescription(
                description = description,
                color = colors.heroForeground,
                openFullDescription = openFullDescription,
                minLines = 3,
                maxLines = 3
            )
        }

        // Aligning to BottomStart puts any spare reserved height above the image. For example, a
        // one-line description leaves about two description lines of empty space at the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            AsyncImage(
                model = podcastImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(172.dp)
                    .clip(RoundedCornerShape(5.dp)),
                placeholder = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.height(15.dp))

            PodcastHeroDetailsTitle(
                text = title,
                color = colors.heroForeground,
                minLines = 1,
                maxLines = if (description == null) 3 else 1,
            )

            // Blank descriptions are skipped like null ones, but the title stays capped at 1 line,
            // so the unused space shows above the image.
            if (description != null && description.isNotBlank()) {
                PodcastHeroDetailsDescription(
                    description = description,
                    color = colors.heroForeground,
                    openFullDescription = openFullDescription,
                    minLines = 1,
                    maxLines = 3,
                )
            }
        }
    }
}

/**
 * A null description becomes an empty string. The localized ShowMore string is passed as the
 * ellipsis text in bold, while the content keeps the base style. The whole text area calls
 * openFullDescription on tap, with no ripple.
 */
@Composable
private fun PodcastHeroDetailsDescription(
    description: String?,
    color: Color,
    openFullDescription: () -> Unit,
    minLines: Int,
    maxLines: Int,
) {
    EllipsisedText(
        contentText = description.orEmpty(),
        ellipsisText = provideString(StringKey.Destination.Podcast.Common.ShowMore),
        minLines = minLines,
        maxLines = maxLines,
        textStyle = TextStyle(
            color = color,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            fontSize = 16.sp,
            lineHeight = 20.8.sp,
        ),
        modifier = Modifier.noRippleClickable { openFullDescription() },
        contentTextStyle = SpanStyle(),
        ellipsisTextStyle = SpanStyle(
            fontWeight = FontWeight.Bold,
        )
    )
}


@Composable
private fun PodcastHeroDetailsTitle(
    text: String,
    color: Color,
    minLines: Int,
    maxLines: Int,
) {
    // Both columns render this title with the same test tag, so UI tests can match two nodes, one
    // of them at zero alpha.
    Text(
        text = text,
        color = color,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        lineHeight = 23.4.sp,
        overflow = TextOverflow.Ellipsis,
        softWrap = true,
        minLines = minLines,
        maxLines = maxLines,
        modifier = Modifier.testTag("PodcastHeroTitle"),
    )
}

@Preview
@Composable
fun PreviewPodcastHeroDetailsWithDescription() {
    // Uses mock series data, so the preview shows the text-plus-description layout.
    val series = PodcastHomeMockData.heroSeries1
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        PodcastDestinationPreviewRoot {
            PodcastHeroDetails(
                title = series.name,
                description = series.description,
                podcastImageUrl = series.podcastImageUrl,
                openFullDescription = {},
            )
        }
    }
}

@Preview
@Composable
fun PreviewPodcastHeroDetailsWithoutDescription() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        PodcastDestinationPreviewRoot {
            val series = PodcastHomeMockData.heroSeries1
            // Passing a null description exercises the branch where the title may wrap to 3 lines.
            PodcastHeroDetails(
                title = series.name,
                description = null,
                podcastImageUrl = series.podcastImageUrl,
                openFullDescription = {},
            )
        }
    }
}
