package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the completed state icon preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateIconCompletedKt {
    /**
     * Sharing one instance avoids allocating a new lambda each time the preview composes.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewStateIconCompleted()
    }
}
