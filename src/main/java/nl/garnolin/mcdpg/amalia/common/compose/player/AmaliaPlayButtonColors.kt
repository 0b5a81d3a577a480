/*
 * Holds the container and content colors used to paint a play button.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class AmaliaPlayButtonColors(
    val containerColor: Color,
    val contentColor: Color
)
