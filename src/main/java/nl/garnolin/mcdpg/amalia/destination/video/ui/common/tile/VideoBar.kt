/*
 * Renders a tappable video row made of a 16:9 thumbnail with an auth icon and a state label,
 * followed by the title. VideoBar reads `data.isPlaying` once and uses it in two places. It drives
 * an animated alpha that dims both the thumbnail and the title, and it is passed to StateLabel,
 * which chooses between a "current video" caption and a duration with a play icon. A tap on the
 * row sends the item's link and click-tracking data to the caller. Screen-reader order inside the
 * row is set explicitly with traversal indices.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth.VideoAuthIcon
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoDurationText
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * Shows VideoBar with the preview data, overriding only `isPlaying` so both label states can be
 * rendered, and with a click handler that does nothing.
 */
@Composable
fun PreviewHomeVideoBar(
    isPlaying: Boolean
) {
    VideoDestinationPreview {
        VideoBar(
            index = 0,
            data = previewVideoBarData.copy(isPlaying = isPlaying),
            onLinkClick = { _, _ -> }
        )
    }
}

/**
 * Draws the badge over the thumbnail; `data` is read only for its duration, and only when not
 * playing.
 */
@Composable
private fun StateLabel(
    isPlaying: Boolean,
    data: AmaliaVideoBarData,
    modifier: Modifier = Modifier
) {

    val typography = LocalVideoDestinationTypography.current
    val colors = LocalVideoDestinationColors.current

    // Percent used for the two end corners: for example, not playing gives 50, so the right side
    // becomes a half-round pill end while the start corners stay square; playing gives 0, a plain
    // rectangle.
    val end = if (isPlaying) 0 else 50

    Row(
        modifier = modifier
            .padding(4.dp)
            .background(
                color = colors.durationLabelBackground,
                shape = RoundedCornerShape(
                    topStartPercent = 0,
                    topEndPercent = end,
                    bottomEndPercent = end,
                    bottomStartPercent = 0
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            isPlaying -> {
                // The looked-up string is uppercased here, so the caption shows in capitals
                // whatever case the string resource uses.
                Text(
                    modifier = Modifier.padding(
                        horizontal = 6.dp,
                        vertical = 4.dp
                    ),
                    text = provideString(StringKey.Media.Video.CurrentVideo).uppercase(),
                    style = typography.nowPlaying
                )
            }

            else -> {
                // Padding is 6dp at the start and 4dp at the end, with the play icon following
                // directly after.
                VideoDurationText(
                    duration = data.duration,
                    modifier = Modifier.padding(vertical = 4.dp).padding(start = 6.dp, end = 4.dp)
                )
                // Has a null contentDescription, so screen readers treat the icon as decorative.
                Image(
                    painter = painterResource(R.drawable.mcdpg_video_destination_ic_play),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * `index` is the row's position and goes only into the ItemClickData sent on click, together with
 * the id and teaser metadata.
 */
@Composable
fun VideoBar(
    index: Int,
    data: AmaliaVideoBarData,
    onLinkClick: (AmaliaVideoNavLink, ItemClickData) -> Unit,
    modifier: Modifier = Modifier
) {
    val typography = LocalVideoDestinationTypography.current
    val colors = LocalVideoDestinationColors.current

    val isPlaying = data.isPlaying
    // Animates between 1 (idle) and 0.3 (playing). Only the thumbnail image and the title apply
    // it, so the auth icon and state label stay fully opaque.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (isPlaying) 0.3f else 1f,
        label = "PlayingAlphaAnimation"
    )
    // Accessibility order: title first, then image, then state label
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onLinkClick(data.link, ItemClickData(data.id, index, data.teaserMetaData)) }
            .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 128dp width with a 16:9 ratio gives a 72dp-high thumbnail. The zIndex of 1 draws
        // this box above its Row siblings.
        Box(
            modifier = Modifier
                .width(128.dp)
                .aspectRatio(16f / 9)
                .zIndex(1f)
                .semantics { traversalIndex = 1f },
            contentAlignment = Alignment.Center
        ) {
            // Fills the box exactly and crops the image to cover the 16:9 area.
            AsyncImage(
                modifier = Modifier
                    .matchParentSize()
                    .alpha(animatedAlpha),
                model = data.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                placeholder = previewPlaceholder()
            )
            // Pinned to the top-end corner with 4dp inset, so it does not collide with the centred
            // state label.
            VideoAuthIcon(
                type = data.authMarkerType,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
            )
            // Takes no alignment of its own, so the Box's Center content alignment places it in
            // the middle of the thumbnail.
            StateLabel(
                isPlaying = isPlaying,
                data = data,
                modifier = Modifier.semantics { traversalIndex = 2f }
            )
        }

        // `weight(1f)` gives the title whatever width is left after the 128dp thumbnail and 10dp
        // spacing. Longer titles stop at three lines with an ellipsis.
        Text(
            modifier = Modifier
                .alpha(animatedAlpha)
                .weight(1f)
                .semantics { traversalIndex = 0f },
            text = data.title,
            style = typography.videoTileTitle,
            color = colors.titleText,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}
