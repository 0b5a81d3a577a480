/*
 * Renders a podcast show as a fixed-width clickable tile: a square cropped cover image, a
 * fixed-height block of title and subtitle, and a divider underneath. Colours and text styles come
 * from the video destination's composition locals, so the tile has to be composed inside a
 * provider of those locals. Tapping anywhere on the tile hands the show's link and its tracking
 * data, including the caller-supplied position, to the callback. A sample composable renders the
 * tile with fixed data.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * Composable for providing a tile for a podcast show
 */
@Composable
fun PodcastShow(
    index: Int,
    data: AmaliaPodcastShowData,
    onLinkClicked: (link: AmaliaVideoNavLink, itemClickData: ItemClickData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both locals are read during composition, so the tile picks up whatever theme the nearest
    // enclosing provider supplies.
    val videoColors = LocalVideoDestinationColors.current
    val videoTypography = LocalVideoDestinationTypography.current
    val defaultSpacing = 5.dp
    val imageSpacing = defaultSpacing
    // All three spacings resolve to the same 5.dp; the separate names only label where each gap is
    // used.
    val textSpacing = imageSpacing
    // Fixed height for three title lines plus one subtitle line
    val textHeight = with(LocalDensity.current) {
        ((videoTypography.podcastShowTitle.fontSize.toDp() * 3) + videoTypography.podcastShowSubtitle.fontSize.toDp()) + textSpacing
    }

    // The caller's modifier comes before the fixed 126.dp width, so a width constraint inside it
    // takes precedence.
    Column(
        modifier = modifier
            .width(126.dp)
            .clickable {
                // The click reports the tile's index as its tracking position, so callers must
                // pass the item's place in its list for the tracking data to be correct.
                onLinkClicked(
                    data.link,
                    ItemClickData(
                        articleId = data.id,
                        position = index,
                        teaserMetaData = data.teaserMetaData
                    )
                )
            },
        verticalArrangement = Arrangement.spacedBy(defaultSpacing)
    ) {
        // With the 126.dp column width, fillMaxWidth plus a 1:1 aspect ratio gives a 126 by 126
        // image, cropped to fill the square and then clipped to rounded corners.
        AsyncImage(
            model = data.imageUrl,
            contentDescription = data.title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = previewPlaceholder(),
            contentScale = ContentScale.Crop
        )
        // A fixed height keeps every tile in a row the same height, whether its title takes one
        // line or three.
        Column(
            modifier = Modifier
                .height(textHeight)
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(textSpacing)
        ) {
            Text(
                text = data.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = videoTypography.podcastShowTitle
            )
            // Setting minLines to 1 keeps a subtitle line reserved even when the subtitle is
            // empty.
            Text(
                text = data.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = videoTypography.podcastShowSubtitle
            )
        }
        // This spacer stacks with the parent's spacedBy gaps, giving 5 + 5 + 5 = 15.dp between the
        // text block and the divider.
        Spacer(modifier = Modifier.height(defaultSpacing))
        Divider(
            thickness = 1.dp,
            color = videoColors.divider
        )
    }
}

@Composable
fun PreviewPodcastShow() {
    VideoDestinationPreview {
        // An empty imageUrl leaves the image area showing the placeholder, and the callback
        // ignores clicks.
        PodcastShow(
            index = 0,
            data = AmaliaPodcastShowData(
                id = "1",
                title = "Podcast show title",
                subtitle = "Podcast show subtitle",
                imageUrl = ""
            ),
            onLinkClicked = { _, _ -> }
        )
    }
}
