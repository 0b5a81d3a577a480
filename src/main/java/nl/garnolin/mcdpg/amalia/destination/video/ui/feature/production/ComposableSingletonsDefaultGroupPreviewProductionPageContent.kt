package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.Composable

/**
 * Single shared instance of the page content preview lambda, created once.
 */
object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductionDefaultGroupPreviewProductionPageContentKt` {
    // Shows the production page content preview in the default layout group.
    internal val lambda_1: @Composable () -> Unit = {
        PreviewProductionPageContent()
    }
}
