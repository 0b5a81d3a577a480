/*
 * Builds the playlist toolbar with a back action and a single-line title that is cut off with an
 * ellipsis when too long. The title comes from the page data of the Content state, so every other
 * state shows an empty title.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
public fun VideoPlaylistPageToolbar(
    state: VideoPlaylistPageState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalVideoDestinationTypography.current
    // The as? cast yields null for any state other than Content, and orEmpty below turns that null
    // into an empty string.
    val toolbarTitle = (state as? VideoPlaylistPageState.Content)?.pageData?.title
    VideoDestinationToolbar(
        modifier,
        onBackClick,
        false,
    ) {
        Text(
            text = toolbarTitle.orEmpty(),
            style = typography.toolbar,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
