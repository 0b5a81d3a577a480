/*
 * Holds shared dp sizes for the home screen layout, with album and highlight widths both set to
 * 144 dp.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.ui.unit.dp

internal object PodcastHomeDefaults {
    val itemSpacing = 10.dp
    val horizontalPadding = 10.dp
    val sectionSpacing = 28.dp
    val albumWidth = 144.dp
    val episodeWidth = 298.dp
    val highlightWidth = 144.dp
}
