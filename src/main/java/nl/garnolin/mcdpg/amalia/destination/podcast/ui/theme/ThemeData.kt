package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.runtime.Immutable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.PodcastDestinationColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.font.PodcastDestinationTypography

/**
 * What the podcast destination's composables read from [LocalPodcastDestinationTheme], built by
 * [ThemeProvider.createThemeData].
 */
@Immutable
public data class ThemeData(
    val typography: PodcastDestinationTypography,
    val colors: PodcastDestinationColors,
)
