package nl.garnolin.mcdpg.amalia.common.view.seekbar.state

import nl.garnolin.mcdpg.amalia.common.view.seekbar.AmaliaSeekbar

/**
 * What a seek bar shows: the played and buffered fractions of the content, each from 0 to 1.
 */
public data class AmaliaSeekbarViewState(
    public val progressFraction: Float = 0f,
    public val bufferFraction: Float = 0f,
)

public fun AmaliaSeekbar.bind(state: AmaliaSeekbarViewState) {
    progress = (state.progressFraction.coerceIn(0f, 1f) * max).toInt()
    secondaryProgress = (state.bufferFraction.coerceIn(0f, 1f) * max).toInt()
}
