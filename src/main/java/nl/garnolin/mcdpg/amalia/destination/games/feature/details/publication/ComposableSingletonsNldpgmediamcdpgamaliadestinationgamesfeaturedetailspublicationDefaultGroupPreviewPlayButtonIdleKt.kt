package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the idle play button preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewPlayButtonIdleKt {
    /**
     * Initialized once when the object loads, so every reader gets this same lambda instance
     * rather than a new one per use.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewPlayButtonIdle()
    }
}
