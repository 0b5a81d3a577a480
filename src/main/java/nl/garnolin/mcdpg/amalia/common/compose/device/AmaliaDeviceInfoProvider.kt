/*
 * Derives an orientation and a tablet flag from the current Configuration and provides them to
 * content through LocalAmaliaDeviceInfo. Reading LocalConfiguration makes this recompose when the
 * configuration changes.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Helper function to provide [LocalAmaliaDeviceInfo] for the [content].
 */
@Composable
fun AmaliaDeviceInfoProvider(content: @Composable () -> Unit) {
    val device = LocalConfiguration.current

    val deviceOrientation =
        when (device.orientation) {
            // ORIENTATION_SQUARE and ORIENTATION_UNDEFINED also fall into the Portrait branch.
            Configuration.ORIENTATION_LANDSCAPE -> AmaliaDeviceOrientation.Landscape
            else -> AmaliaDeviceOrientation.Portrait
        }

    // Uses the current width, so a 400 by 700 dp phone counts as a tablet once turned to
    // landscape.
    val isTablet = device.screenWidthDp >= 600

    val amaliaDeviceInfo =
        AmaliaDeviceInfo(
            amaliaDeviceOrientation = deviceOrientation,
            isTablet = isTablet,
        )

    CompositionLocalProvider(
        LocalAmaliaDeviceInfo provides amaliaDeviceInfo,
    ) {
        content()
    }
}
