/*
 * Draws the loading placeholder of a hero as a skeleton box as wide as its parent.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.skeleton.VideoSkeletonBox

/** Placeholder of a hero: a full-width 16:9 box. */
@Composable
internal fun VideoHeroSkeleton(modifier: Modifier = Modifier) {
    // 1.7777778 is 16/9, so on a 360dp-wide screen the box is 202.5dp tall.
    VideoSkeletonBox(modifier = modifier.fillMaxWidth().aspectRatio(1.7777778f))
}
