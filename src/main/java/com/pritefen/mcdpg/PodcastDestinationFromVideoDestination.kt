/*
 * Opens the podcast destination directly on the detail page of one series, for entry from the
 * video destination, using the dark theme.
 */
package com.pritefen.mcdpg

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGPodcastDestination
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Composable
fun PodcastDestinationFromVideoDestination(
    showId: String,
    onBack: () -> Unit,
) {
    // An empty flow never emits, so this entry point never receives reselect events.
    val reselectFlow = emptyFlow<Unit>()
    MCDPGPodcastDestination(
        reselect = reselectFlow,
        route = MCDPGPodcastDestinationRoute(
            listOf(
                MCDPGPodcastDestinationNavigationDestination.Detail(
                    seriesId = showId,
                ),
            ),
        ),
        onFinish = onBack,
        themeType = MCDPGPodcastDestinationThemeType.Dark,
    )
}
