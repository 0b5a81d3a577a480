/*
 * Builds a list of b_2 values, one per parameter from PodcastDestinationPreviewThemeProvider, each
 * with a lambda that calls PreviewPodcastEpisodeTile with that parameter.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import I5.b_2
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * Indexes count from 0 in the provider's order, so the third parameter's key ends in _2, keeping
 * keys distinct; toList builds every entry when the property initializes.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonepisodeDefaultGroupPreviewPodcastEpisodeTile: List<b_2> =
    PodcastDestinationPreviewThemeProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed { index, previewParam ->
            b_2(
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode_null_DefaultGroup_PreviewPodcastEpisodeTile_0_null_$index",
                "Default Group",
                "PreviewPodcastEpisodeTile",
                "",
                {
                    PreviewPodcastEpisodeTile(previewParam)
                },
                null,
                false,
            )
        }.toList()
