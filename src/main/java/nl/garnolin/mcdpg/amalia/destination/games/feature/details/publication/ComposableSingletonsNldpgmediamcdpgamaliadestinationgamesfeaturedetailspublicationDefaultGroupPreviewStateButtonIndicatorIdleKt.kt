package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the idle state button indicator preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateButtonIndicatorIdleKt {
    /**
     * Internal, so it is reachable only within this module; the val never changes after
     * initialization.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewStateButtonIndicatorIdle()
    }
}
