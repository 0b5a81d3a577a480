package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.Composable

/**
 * Single shared instance of the tablet-landscape skeleton preview lambda; every caller gets the
 * same object.
 */
object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductionDefaultGroupPreviewProductionOverlaySkeletontabletlandscape56Kt` {
    // Shows the production overlay skeleton preview in the tablet landscape layout group.
    internal val lambda_1: @Composable () -> Unit = {
        PreviewProductionOverlaySkeleton()
    }
}
