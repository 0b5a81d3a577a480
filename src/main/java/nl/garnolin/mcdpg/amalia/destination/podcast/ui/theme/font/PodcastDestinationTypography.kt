/*
 * Holds seven Compose text styles as one immutable value, so copies and equality compare every
 * style.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.font

import androidx.compose.ui.text.TextStyle

data class PodcastDestinationTypography(
    val toolbarText: TextStyle,
    val sectionTitle: TextStyle,
    val viewAllButtonText: TextStyle,
    val title: TextStyle,
    val smallBody: TextStyle,
    val largeBody: TextStyle,
    val callToAction: TextStyle,
)
