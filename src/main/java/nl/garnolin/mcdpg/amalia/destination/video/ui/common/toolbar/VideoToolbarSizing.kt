/*
 * Exposes a single fixed 56dp toolbar height as a Dp constant.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object VideoToolbarSizing {
    val height: Dp = 56.dp
}
