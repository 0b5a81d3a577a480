package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton

/** A carousel's stand-in while its page loads: a row of [numOfItem] skeleton tiles, cut off at the edge. */
@Composable
internal fun VideoCarouselSkeleton(numOfItem: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(numOfItem) {
            VideoSquareSkeleton(Modifier.width(150.dp))
        }
    }
}
