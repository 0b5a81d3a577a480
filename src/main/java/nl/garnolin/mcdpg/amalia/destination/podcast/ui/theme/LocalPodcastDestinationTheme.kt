/*
 * Holds the ThemeData of the podcast destination as a static composition local, supplied by Theme
 * and read by the composables beneath it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

internal val LocalPodcastDestinationTheme: ProvidableCompositionLocal<ThemeData> =
    staticCompositionLocalOf<ThemeData> {
        // The default runs only when no provider is present, so reading it outside Theme throws
        // instead of falling back to some theme.
        throw AmaliaIllegalStateException(
            "CompositionLocal LocalPodcastDestinationTheme not present " +
                "- should be provided during theme setup",
        )
    }
