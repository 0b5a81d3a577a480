/*
 * Renders a video playlist as a column of compact teasers without timestamps. The composable
 * starts the load through the view model and collects its state flow, so each emitted list
 * recomposes the column. A tap first reports the title and position to analytics, then passes the
 * item's detail URL, if it has one, to the caller.
 */
package app.video.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compact.CompactItemWithDivider
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat

@Composable
fun VideoPlaylist(
    videoProductionId: String,
    onLinkClicked: (link: String) -> Unit,
    viewModel: VideoPlaylistViewModel = viewModel()) {

    // Runs again only when videoProductionId changes, and the view model skips the load once it
    // already holds videos.
    LaunchedEffect(videoProductionId) {
        viewModel.loadVideoPlaylist(videoProductionId)
    }

    val state = viewModel.state.collectAsState().value

    Column(modifier = Modifier.background(colorResource(id = R.color.section_bg))) {
        val context = LocalContext.current
        // The index is zero-based and becomes the tracked position.
        state.videoPlayListVideos.forEachIndexed { index, item ->
            CompactItemWithDivider(
                item = item,
                onItemTap = {
                    viewModel.trackTeaserClick(item.title, index)
                    item.detailUrl?.let { onLinkClicked(it) }
                },
                sectionConfig = SectionConfig(
                    teaserLayoutFormat = TeaserLayoutFormat.COMPACT,
                    showTimeStamp = false
                )
            )
        }
    }
}
