/*
 * Holds one composable lambda, lambda_1, whose whole body is a call to PreviewDetailPageContent
 * with no arguments.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturedetailDefaultGroupPreviewDetailPageContenttabletportrait02Kt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewDetailPageContent()
    }
}
