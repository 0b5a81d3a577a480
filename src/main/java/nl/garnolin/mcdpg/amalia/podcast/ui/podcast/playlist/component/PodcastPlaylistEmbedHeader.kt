/*
 * Lays out the playlist header as one row: a 65dp cropped image with rounded corners, a text
 * column that takes the remaining width, and the menu button. Everything comes from the given
 * state. The button receives both the state and onToggleAbout, so the header keeps no state of its
 * own.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * The playlist's image, title and subtitle (the error code once loading or playing failed), with
 * the menu button that toggles the description.
 */
@Composable
internal fun PodcastPlaylistEmbedHeader(
    state: PodcastPlaylistEmbedState,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the whole row; the inner pieces use fixed sizes and
    // spacing.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background is drawn behind the clipped image, so the 65dp rounded box shows that
        // colour wherever no image is painted.
        AsyncImage(
            model = state.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(65.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(PodcastPlaylistEmbedHeaderDefaults.imageBackgroundColor),
            contentScale = ContentScale.Crop,
        )
        // Weight 1 keeps the text between the image and the button; long text is cut off rather
        // than pushing the button away.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // The title wraps to two lines at most and ends in an ellipsis beyond that.
            Text(
                text = state.title,
                color = AmaliaColors.white,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // An error code takes precedence over the subtitle; errorCode 3 shows "3" even when a
            // subtitle is set. With neither, the line is empty but still takes its space.
            Text(
                text = state.errorCode?.toString() ?: state.subtitle.orEmpty(),
                color = AmaliaColors.white,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The button gets the full state, so its look can follow the same state as the header.
        PodcastPlaylistEmbedMenuButton(state = state, onToggleAbout = onToggleAbout)
    }
}
