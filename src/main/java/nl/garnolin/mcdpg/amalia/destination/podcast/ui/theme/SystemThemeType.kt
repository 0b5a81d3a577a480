/*
 * Maps the device's dark-theme setting to a theme type, returning Dark when isSystemInDarkTheme is
 * true and Light otherwise; it must be called from composition.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

@Composable
internal fun getSystemThemeType(): MCDPGPodcastDestinationThemeType =
    if (isSystemInDarkTheme()) {
        MCDPGPodcastDestinationThemeType.Dark
    } else {
        MCDPGPodcastDestinationThemeType.Light
    }
