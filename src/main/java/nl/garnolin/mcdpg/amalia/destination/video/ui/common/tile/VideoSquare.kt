/*
 * Draws one clickable video tile: a 16:9 thumbnail with corner overlays, and the title below it.
 * The single `data.isPlaying` flag changes the whole tile at once. It dims the image and title,
 * hides the play icon, turns off clicks, and swaps the duration label for an uppercased "current
 * video" label. Traversal groups and indices set the order screen readers use: the title first,
 * then the image area. A click passes the tile's link to `onLinkClick`, along with `ItemClickData`
 * built from the item id, the caller's `index` and the teaser metadata.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth.VideoAuthIcon
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoDurationText
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * `index` is not used for layout; it is only passed into `ItemClickData` so the click callback
 * knows the tile's position.
 */
@Composable
public fun VideoSquare(
    index: Int,
    data: AmaliaVideoSquareData,
    onLinkClick: (link: AmaliaVideoNavLink, itemClickData: ItemClickData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalVideoDestinationTypography.current
    val colors = LocalVideoDestinationColors.current

    // The title uses the same alpha as the image, so a playing tile fades as one unit at 0.3
    // opacity.
    val imageAlpha = if (data.isPlaying) .3f else 1f

    // Traversal indices make accessibility services read the title before the image area
    Column(
        modifier = modifier
            .clickable(!data.isPlaying) {
                // `clickable` is enabled only when not playing, so this callback never fires for
                // the video that is already playing.
                onLinkClick(data.link, ItemClickData(data.id, index, data.teaserMetaData))
            }
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Writing `1f * 16 / 9` starts with a Float, so the division stays in Float; plain `16 /
        // 9` would give the integer 1. A 320dp width gives a 180dp height. Traversal index 1
        // places this area after the title, which has index 0.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f * 16 / 9)
                .zIndex(1f)
                .semantics { traversalIndex = 1f },
        ) {
            // The description is null because the title already names the video. `matchParentSize`
            // fits the image to the box without changing the box's own size, and `Crop` fills the
            // 16:9 frame by trimming the overflow.
            AsyncImage(
                model = data.imageUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize().alpha(imageAlpha),
                placeholder = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )
            // The 48dp play icon is centred over the thumbnail and appears only on tiles that can
            // be clicked.
            if (!data.isPlaying) {
                Image(
                    modifier = Modifier.align(Alignment.Center).size(48.dp),
                    painter = painterResource(R.drawable.mcdpg_video_destination_ic_play),
                    contentDescription = null,
                )
            }
            // A 5dp inset keeps the corner labels off the thumbnail's edges. A separate traversal
            // group keeps the auth icon and the bottom label together when read.
            Box(
                Modifier
                    .matchParentSize()
                    .padding(5.dp)
                    .semantics { isTraversalGroup = true },
            ) {
                // Inside this group, index 2 makes the auth icon read after the bottom label,
                // which keeps the default index of 0.
                VideoAuthIcon(
                    type = data.authMarkerType,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .height(20.dp)
                        .semantics { traversalIndex = 2f },
                )

                // Both branches put a padded label at the bottom-end corner, so switching the
                // playing state keeps the label in the same place.
                if (data.isPlaying) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .background(color = colors.nowPlayingLabelBackground)
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        color = colors.nowPlayingLabelText,
                        style = typography.nowPlaying,
                        text = provideString(StringKey.Media.Video.CurrentVideo).uppercase(),
                    )
                } else {
                    VideoDurationText(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .background(color = colors.durationLabelBackground)
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        duration = data.duration,
                    )
                }
            }
        }

        // Index 0 makes this the first element read in the tile. The 16dp bottom padding adds
        // space beneath the tile as a whole.
        Text(
            modifier = Modifier
                .alpha(imageAlpha)
                .padding(bottom = 16.dp)
                .semantics { traversalIndex = 0f },
            color = colors.titleText,
            style = typography.videoTileTitle,
            text = data.title,
        )
    }
}

/**
 * BooleanPreviewProvider renders both the playing and not-playing variants.
 */
@Preview
@Composable
fun PreviewVideoSquare(
    @PreviewParameter(BooleanPreviewProvider::class) isPlaying: Boolean,
) {
    VideoDestinationPreview {
        // The preview uses a no-op click handler and only changes `isPlaying` on the shared sample
        // data.
        VideoSquare(
            index = 0,
            data = previewVideoSquareData.copy(isPlaying = isPlaying),
            onLinkClick = { _, _ -> },
        )
    }
}
