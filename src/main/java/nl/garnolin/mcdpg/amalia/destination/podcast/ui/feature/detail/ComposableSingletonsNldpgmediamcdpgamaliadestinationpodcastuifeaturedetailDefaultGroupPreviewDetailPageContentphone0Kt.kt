/*
 * Holds one composable lambda, lambda_1, that only calls PreviewDetailPageContent, with no
 * arguments and no wrapper around it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturedetailDefaultGroupPreviewDetailPageContentphone0Kt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewDetailPageContent()
    }
}
