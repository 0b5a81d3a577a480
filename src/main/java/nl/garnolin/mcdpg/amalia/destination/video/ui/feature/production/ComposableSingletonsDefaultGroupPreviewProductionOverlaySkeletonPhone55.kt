package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.Composable

/**
 * Single shared instance of the phone-group skeleton preview lambda, built once on first access of
 * this object.
 */
object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductionDefaultGroupPreviewProductionOverlaySkeletonphone55Kt` {
    // Shows the production overlay skeleton preview in the phone layout group.
    internal val lambda_1: @Composable () -> Unit = {
        PreviewProductionOverlaySkeleton()
    }
}
