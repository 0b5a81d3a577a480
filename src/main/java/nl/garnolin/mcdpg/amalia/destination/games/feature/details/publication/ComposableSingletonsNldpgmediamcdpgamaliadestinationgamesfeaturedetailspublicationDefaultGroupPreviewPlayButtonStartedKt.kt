package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the started play button preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewPlayButtonStartedKt {
    /**
     * Takes no arguments and captures nothing, so one instance can safely serve every caller.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewPlayButtonStarted()
    }
}
