/*
 * Draws a shows-page placeholder of five stacked carousel skeletons with ten items each. A device
 * preview renders it inside VideoDestinationPreview.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.VideoCarouselSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview

@DevicePreviews
@Composable
internal fun PreviewVideoShowsPageSkeleton() {
    VideoDestinationPreview {
        VideoShowsPageSkeleton()
    }
}

@Composable
internal fun VideoShowsPageSkeleton(
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so the 10dp top gap sits inside any size or
    // background the caller sets.
    Column(
        modifier = modifier
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The count is fixed: five rows of ten items gives 50 placeholder cells, whatever the
        // loaded page holds.
        repeat(times = 5) {
            VideoCarouselSkeleton(
                numOfItem = 10
            )
        }
    }
}
