package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the started state button indicator preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateButtonIndicatorStartedKt {
    /**
     * A single fixed instance always equals itself, so Compose can treat this content as unchanged
     * across recompositions.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewStateButtonIndicatorStarted()
    }
}
