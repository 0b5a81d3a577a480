/*
 * Builds a list with one entry per theme value from PodcastDestinationPreviewThemeProvider, each
 * holding a lambda that renders PreviewPodcastHighlightCarousel with that theme, under a key
 * string that ends in the theme's index.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import I5.b_2

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * mapIndexed supplies the index that makes each key unique, so the first theme's key ends in 0 and
 * the second in 1.
 */
public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomehighlightDefaultGroupPreviewPodcastHighlightCarousel: List<b_2> = PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight_null_DefaultGroup_PreviewPodcastHighlightCarousel_0_null_$index",
        "Default Group",
        "PreviewPodcastHighlightCarousel",
        "",
        { PreviewPodcastHighlightCarousel(previewParam) },
        showDecoration = false,
    )
}.toList()
