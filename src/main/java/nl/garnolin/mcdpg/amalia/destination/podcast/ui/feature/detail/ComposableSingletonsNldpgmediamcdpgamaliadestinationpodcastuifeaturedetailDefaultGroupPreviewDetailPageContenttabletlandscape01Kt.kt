/*
 * Holds one composable lambda, lambda_1, which renders PreviewDetailPageContent directly, without
 * arguments or any surrounding layout.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturedetailDefaultGroupPreviewDetailPageContenttabletlandscape01Kt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewDetailPageContent()
    }
}
