/*
 * Holds one corner size for each of the four play button states.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.foundation.shape.CornerSize

public data class AmaliaPlayButtonRadii(
    val idleState: CornerSize,
    val replayState: CornerSize,
    val loadingState: CornerSize,
    val playingState: CornerSize,
)
