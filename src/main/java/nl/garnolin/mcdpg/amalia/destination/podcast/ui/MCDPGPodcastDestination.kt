/*
 * Provides the podcast destination as a composable entry point. It passes its arguments on to
 * PodcastDestinationRoot, with the theme moved ahead of the finish callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Callers may leave out themeType; it then reaches the root as null.
 */
@Composable
fun MCDPGPodcastDestination(
    reselect: Flow<Unit>,
    route: MCDPGPodcastDestinationRoute,
    onFinish: () -> Unit,
    themeType: MCDPGPodcastDestinationThemeType? = null
) = PodcastDestinationRoot(reselect, route, themeType, onFinish)
