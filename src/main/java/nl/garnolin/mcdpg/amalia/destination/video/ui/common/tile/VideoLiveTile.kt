/*
 * Renders a clickable 16:9 video tile for a live event, with the title and an optional date label
 * below it. The image box layers a cropped async image, a centred play icon and a padded overlay
 * holding the auth marker and a live badge. Icons, colors and typography are read from composition
 * locals that an enclosing theme must provide. Semantics merge the tile into one accessible node,
 * and traversal indices put the title first, the date label second and the image area after them.
 * A preview renders the tile from shared sample data.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth.VideoAuthIcon
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoLiveDateLabel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreviewData
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

/**
 * Overrides the sample data with a long title, an example image URL and a live window between two
 * preview times, so wrapping and the date label can be checked.
 */
@Preview
@Composable
internal fun VideoLiveEventPreview() = VideoDestinationPreview {
    VideoLiveTile(
        data = previewVideoLiveTileData.copy(
            title = "Context: eerste officiële Eurovisie songfestival show - 'Raad van Beroerde' opgetrommeld",
            imageUrl = "https://images.example/live-image.jpg",
            liveEvent = AmaliaVideoLiveEventData(
                startDateTime = VideoDestinationPreviewData.fridayAfternoonTime,
                endDateTime = VideoDestinationPreviewData.fridayAfternoonTimePlus4h,
            )
        ),
        onClick = { },
        modifier = Modifier
    )
}

/**
 * The caller's modifier comes before clickable, so size or padding passed in also bounds the tap
 * area, and a tap anywhere on the tile calls onClick.
 */
@Composable
public fun VideoLiveTile(
    data: AmaliaVideoLiveTileData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val icons = LocalVideoDestinationIcons.current
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current

    // mergeDescendants turns the tile into one focusable node. isTraversalGroup keeps the
    // children's traversalIndex values ordered only within this tile.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = true) { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Height follows width at 16:9, so a 320dp wide tile gets a 180dp tall image. zIndex 2
        // draws this box above the text column that follows it.
        Box(
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .fillMaxWidth()
                .zIndex(2f)
                .semantics {
                    traversalIndex = 2f
                },
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
        ) {
            // Crop fills the whole box and clips any overflow. The image has no content
            // description, so the merged node is described by its text alone.
            AsyncImage(
                model = data.imageUrl, contentDescription = null,
                modifier = Modifier.matchParentSize(),
                placeholder = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )
            // A null liveEvent makes this expression null, which is not false, so tiles without a
            // live event never show the play icon.
            if (data.liveEvent?.isUpcoming() == false) {
                Image(
                    painter = painterResource(R.drawable.mcdpg_video_destination_ic_play),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp),
                )
            }

            // Overlay with the auth marker and the live indicator on top of the image
            Box(modifier = Modifier.padding(5.dp).fillMaxSize(), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                // Both overlay icons share this height so they line up along the top edge, 5dp in
                // from the image border.
                val iconSize = 20f
                VideoAuthIcon(
                    type = data.authMarkerType,
                    modifier = Modifier.align(Alignment.TopEnd).height(iconSize.dp).semantics { traversalIndex = 3f })
                // Comparing against true treats a missing liveEvent as not live. A live event that
                // is also not upcoming shows both this badge and the play icon.
                if (true == data.liveEvent?.isLive()) {
                    Image(painter = painterResource(icons.live), contentDescription = null, modifier = Modifier.align(Alignment.TopStart).height(iconSize.dp))
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title,
                modifier = Modifier.semantics {
                    traversalIndex = 0f
                },
                color = colors.titleText,
                style = typography.videoTileTitle
            )

            // The date label appears only when the tile has a live event. It shares the title
            // color but uses the smaller description style.
            data.liveEvent?.let { liveEvent ->
                VideoLiveDateLabel(
                    liveEvent = liveEvent,
                    modifier = Modifier.semantics {
                        traversalIndex = 1f
                    },
                    textColor = colors.titleText,
                    textStyle = typography.videoTileDescription,
                )
            }
        }
    }
}
