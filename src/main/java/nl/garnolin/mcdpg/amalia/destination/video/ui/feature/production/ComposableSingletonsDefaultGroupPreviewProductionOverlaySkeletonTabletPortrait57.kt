package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.Composable

/**
 * Single shared instance of the tablet-portrait skeleton preview lambda; every caller gets the
 * same object.
 */
object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductionDefaultGroupPreviewProductionOverlaySkeletontabletportrait57Kt` {
    // Shows the production overlay skeleton preview in the tablet portrait layout group.
    internal val lambda_1: @Composable () -> Unit = {
        PreviewProductionOverlaySkeleton()
    }
}
