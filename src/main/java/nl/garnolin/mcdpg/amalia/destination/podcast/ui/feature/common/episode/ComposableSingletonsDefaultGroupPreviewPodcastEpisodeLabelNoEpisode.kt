/*
 * Keeps one shared composable lambda, created once, that calls PreviewPodcastEpisodeLabelNoEpisode
 * without arguments.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDefaultGroupPreviewPodcastEpisodeLabelNoEpisodeKt {
    internal val lambda1: @Composable () -> Unit = {
        PreviewPodcastEpisodeLabelNoEpisode()
    }
}
