/*
 * Picks a grid column count from the current device size and passes it to content through a
 * composition local. There is no usable default: a read outside the provider throws.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 * The default factory throws, so any read of current without an enclosing
 * PodcastDestinationColumnCountProvider fails at composition.
 */
internal val LocalPodcastDestinationColumnCount = compositionLocalOf<Int> {
    throw AmaliaIllegalStateException("LocalVideoDestinationColumnCount not provided.")
}

@Composable
internal fun PodcastDestinationColumnCountProvider(content: @Composable () -> Unit) {
    // Maps each device size to a fixed count, e.g. Medium gives 3 columns and ExtraLarge gives 6.
    val columnCount = when (LocalAmaliaDeviceSize.current) {
        AmaliaDeviceSize.Small -> 2
        AmaliaDeviceSize.Medium -> 3
        AmaliaDeviceSize.Large -> 4
        AmaliaDeviceSize.ExtraLarge -> 6
    }

    CompositionLocalProvider(LocalPodcastDestinationColumnCount provides columnCount) {
        content()
    }
}
