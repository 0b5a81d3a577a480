package nl.garnolin.mcdpg.amalia.destination.video.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 * The number of columns of the video destination's grids. Reading it outside
 * VideoDestinationColumnCountProvider throws.
 */
internal val LocalVideoDestinationColumnCount = compositionLocalOf<Int> {
    throw AmaliaIllegalStateException("LocalVideoDestinationColumnCount not provided.")
}

/**
 * Provides the column count for the device size: 2 on small devices up to 6 on the largest.
 */
@Composable
internal fun VideoDestinationColumnCountProvider(content: @Composable () -> Unit) {
    val columnCount = when (LocalAmaliaDeviceSize.current) {
        AmaliaDeviceSize.Small -> 2
        AmaliaDeviceSize.Medium -> 3
        AmaliaDeviceSize.Large -> 4
        AmaliaDeviceSize.ExtraLarge -> 6
    }

    CompositionLocalProvider(LocalVideoDestinationColumnCount provides columnCount) {
        content()
    }
}
