/*
 * Holds one composable lambda that draws ProductionOverlaySkeleton with all its default arguments.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.Composable

object `ComposableSingletons$ProductionOverlaySkeletonKt` {
    // Skeleton with the default modifier.
    internal val lambda_1: @Composable () -> Unit = {
        ProductionOverlaySkeleton()
    }
}
