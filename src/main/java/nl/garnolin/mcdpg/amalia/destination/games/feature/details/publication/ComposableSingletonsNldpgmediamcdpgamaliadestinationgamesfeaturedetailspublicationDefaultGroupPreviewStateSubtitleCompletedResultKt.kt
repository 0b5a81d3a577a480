package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

// Holds the shared composable lambda that renders the completed result subtitle preview.
object ComposableSingletonsNldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedResultKt {
    /**
     * Created once and reused for every caller.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreviewStateSubtitleCompletedResult()
    }
}
