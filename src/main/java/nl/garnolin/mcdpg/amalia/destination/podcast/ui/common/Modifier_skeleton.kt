/*
 * Adapts the shared skeleton modifier to the podcast theme by passing in its background and
 * highlight colors.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * composed defers the theme lookup to each call site's composition, because a plain Modifier
 * extension cannot read a CompositionLocal's current value.
 */
fun Modifier.skeleton(shape: Shape = RoundedCornerShape(5.dp), isVisible: Boolean): Modifier =
    composed {
        val skeletonBackground = LocalPodcastDestinationTheme.current.colors.skeletonBackground
        val skeletonHighlight = LocalPodcastDestinationTheme.current.colors.skeletonHighlight
        // This calls the imported four-argument skeleton on the receiver, not itself.
        skeleton(shape, skeletonBackground, skeletonHighlight, isVisible)
    }
