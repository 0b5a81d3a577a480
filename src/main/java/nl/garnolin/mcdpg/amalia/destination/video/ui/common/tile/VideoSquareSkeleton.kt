/*
 * Draws a loading placeholder shaped like a video tile: a column of two skeleton boxes, 8dp apart
 * and aligned to the start, plus a preview that renders it inside VideoDestinationPreview.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.skeleton.VideoSkeletonBox
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview

@Preview
@Composable
internal fun PreviewVideoSquareSkeleton() =
    VideoDestinationPreview {
        VideoSquareSkeleton()
    }

@Composable
internal fun VideoSquareSkeleton(modifier: Modifier = Modifier) =
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Image area: full width, with the height derived from the 1.7777778 ratio (16:9), so a
        // 320dp-wide tile gets a 180dp-tall box.
        VideoSkeletonBox(
            modifier =
                Modifier
                    .aspectRatio(1.7777778f)
                    .fillMaxWidth()
        )
        // Line under the image, three quarters wide; its height is left to VideoSkeletonBox.
        VideoSkeletonBox(
            modifier =
                Modifier
                    .fillMaxWidth(0.75f)
        )
    }
