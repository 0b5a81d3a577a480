/*
 * Holds the video destination colors for composition; reading it with no value provided throws an
 * IllegalStateException.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalVideoDestinationColors: ProvidableCompositionLocal<VideoDestinationColors> =
    staticCompositionLocalOf { error("VideoDestinationColors not provided") }
