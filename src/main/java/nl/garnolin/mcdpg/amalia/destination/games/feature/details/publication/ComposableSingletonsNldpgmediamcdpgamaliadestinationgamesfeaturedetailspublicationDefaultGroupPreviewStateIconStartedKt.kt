package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the started state icon preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateIconStartedKt {
    /**
     * Nothing is captured, so this instance is shared by every caller.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewStateIconStarted()
    }
}
