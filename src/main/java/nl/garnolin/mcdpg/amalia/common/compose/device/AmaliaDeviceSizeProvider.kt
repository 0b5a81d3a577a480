/*
 * Picks an AmaliaDeviceSize from the screen width and provides it to content through
 * LocalAmaliaDeviceSize.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Set a [content] to observe changes in the [LocalAmaliaDeviceSize] compositional.
 */
@Composable
fun AmaliaDeviceSizeProvider(content: @Composable () -> Unit) {
    val device = LocalConfiguration.current
    val width = minOf(device.screenWidthDp, device.screenHeightDp)
    val height = maxOf(device.screenWidthDp, device.screenHeightDp)
    // The longer side is used in landscape and the shorter in portrait, so a 400 by 900 dp screen
    // gives 900 or 400.
    val screenWidthDp = if (device.orientation == Configuration.ORIENTATION_LANDSCAPE) height else width

    // The largest breakpoint not above the width wins: 700 gives Medium and 768 gives Large. Since
    // Small's breakpoint is 0, the fallback is reached only for negative widths.
    val targetSize =
        AmaliaDeviceSize.values()
            .sortedByDescending { it.breakpointPx }
            .find { screenWidthDp >= it.breakpointPx } ?: AmaliaDeviceSize.Small

    CompositionLocalProvider(
        LocalAmaliaDeviceSize provides targetSize,
    ) {
        content()
    }
}
