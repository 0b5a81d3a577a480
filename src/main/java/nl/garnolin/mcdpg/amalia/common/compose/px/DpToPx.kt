/*
 * Converts a Dp to pixels with the current composition's density, so it can only be called from
 * composables.
 */
package nl.garnolin.mcdpg.amalia.common.compose.px

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.toPx(): Float {
    return LocalDensity.current.run { this@toPx.toPx() }
}
