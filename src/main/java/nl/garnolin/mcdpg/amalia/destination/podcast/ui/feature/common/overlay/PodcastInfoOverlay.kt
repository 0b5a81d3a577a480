/*
 * Shows a podcast's info in a bottom sheet with only the top two corners rounded, by 30dp. The
 * caller supplies the PodcastInfo and a dismiss callback, and the sheet's dismiss requests go
 * straight to that callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheet
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

@Composable
internal fun PodcastInfoOverlay(data: PodcastInfo, onDismiss: () -> Unit) {
    AmaliaBottomSheet(onDismissRequest = onDismiss, shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)) {
        // navigationBarsPadding insets the content so it is not drawn under the system navigation
        // bar.
        PodcastInfoOverlayContent(podcastInfo = data, modifier = Modifier.navigationBarsPadding())
    }
}

@Preview
@Composable
internal fun PreviewPodcastInfoOverlay() {
    PodcastDestinationPreviewRoot {
    }
}
