/*
 * Shows a bottom-sheet picker for the subtitle or quality tracks of a video. VideoTrackSheet turns
 * the visible state's tracks into row items with toItems, which puts one header row in front of
 * the tracks. It then hands those items to VideoTrackSheetContent for drawing. Tapping a row runs
 * the controller call bound to that item, and dismissing the sheet calls hideTrackPicker on the
 * controller.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.track

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoTrackItem

@Composable
fun PreviewVideoTrackSheet() {
    // Ten copies of the same preview item, drawn as a bare list without a sheet or a controller.
    VideoTrackSheetContent(List(10) { PreviewVideoTrackItem })
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoTrackSheet(
    controller: VideoController,
    state: VideoTrackSheetState.Visible,
    modifier: Modifier = Modifier,
    colors: VideoTracksheetColors = VideoTrackSheetDefaults.colors(),
) {
    val stringProvider = LocalStringProvider.current
    // The item list is rebuilt only when the tracks list changes; the controller, state and string
    // provider of that moment are captured in the items' titles and click lambdas.
    val items by remember(state.tracks) {
        derivedStateOf { state.tracks.toItems(controller, state, stringProvider) }
    }
    ModalBottomSheet(
        onDismissRequest = controller::hideTrackPicker,
        modifier = modifier,
    ) {
        VideoTrackSheetContent(items, colors = colors)
    }
}

@Composable
private fun VideoTrackSheetContent(
    items: List<VideoTrackItem>,
    modifier: Modifier = Modifier,
    colors: VideoTracksheetColors = VideoTrackSheetDefaults.colors(),
) {
    LazyColumn(modifier) {
        // Each checkbox has a null onCheckedChange, so it only shows the selected flag, and taps
        // on the whole row go through the clickable modifier to the item's onClick.
        items(items) { item ->
            ListItem(
                leadingContent = {
                    Checkbox(
                        checked = item.selected,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(
                            checkedColor = colors.contentColor,
                            uncheckedColor = colors.contentColor,
                        ),
                    )
                },
                headlineContent = {
                    Text(
                        item.title,
                        color = colors.contentColor,
                    )
                },
                modifier = Modifier.clickable(onClick = { item.onClick() }),
                colors = ListItemDefaults.colors(containerColor = colors.containerColor),
            )
        }
    }
}

/**
 * The result always has tracks.size + 1 entries. For example, with three tracks and none selected,
 * the header row is checked and the three track rows follow it unchecked.
 */
private fun List<AmaliaVideoTrack>.toItems(
    controller: VideoController,
    state: VideoTrackSheetState.Visible,
    stringProvider: StringProvider,
): List<VideoTrackItem> = mutableListOf<VideoTrackItem>().apply {
    // Leading entry (subtitles off / adaptive quality), selected when no track is selected
    val headerItem = when (state) {
        is VideoTrackSheetState.Visible.Subtitles -> VideoTrackItem(
            title = stringProvider.invoke(StringKey.Common.Label.Disabled),
            selected = this@toItems.none { it.isSelected },
            onClick = { controller.disableSubtitleTrack() },
        )

        is VideoTrackSheetState.Visible.Quality -> VideoTrackItem(
            title = stringProvider.invoke(StringKey.Media.Video.Quality.Auto),
            selected = this@toItems.none { it.isSelected },
            onClick = { controller.selectAdaptiveQuality() },
        )
    }
    add(headerItem)
    // Each row keeps the track's own selection flag, and its click passes that exact track to
    // controller.selectTrack.
    val trackItems = this@toItems.map { track ->
        VideoTrackItem(
            title = track.name,
            selected = track.isSelected,
            onClick = { controller.selectTrack(track) },
        )
    }
    addAll(trackItems)
}
