/*
 * Draws a padded column of three placeholder boxes, in the same order as the overlay's player,
 * title and description.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.skeleton.VideoSkeletonBox

/** The overlay while its page loads: the player's frame, then the title and description lines. */
@Composable
internal fun ProductionOverlaySkeleton(modifier: Modifier = Modifier) {
    // A 10 dp padding and a 10 dp gap separate the three boxes.
    Column(modifier = modifier.fillMaxWidth().padding(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The 16:9 ratio sets the box's height from its width.
        VideoSkeletonBox(Modifier.fillMaxWidth().aspectRatio(16 / 9f))
        // Covers 70% of the width at 20 dp high.
        VideoSkeletonBox(Modifier.fillMaxWidth(0.7f).height(20.dp))
        // Runs full width at 40 dp high.
        VideoSkeletonBox(Modifier.fillMaxWidth().height(40.dp))
    }
}

