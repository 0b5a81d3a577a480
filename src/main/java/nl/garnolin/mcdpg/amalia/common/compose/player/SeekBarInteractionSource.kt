/*
 * Wraps a MutableInteractionSource so that the seek bar owner learns when a drag begins and ends.
 * Every emitted interaction first passes through onInteraction, then is forwarded to the shared
 * flow.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SeekBarInteractionSource(
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
) : MutableInteractionSource {
    /**
     * DROP_OLDEST means emits never suspend on a full buffer, so tryEmit always returns true.
     */
    override val interactions = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Only drag start and stop trigger callbacks; all other interactions just pass through to the
     * flow.
     */
    private fun onInteraction(interaction: Interaction) {
        when(interaction) {
            is DragInteraction.Start -> onStart()
            is DragInteraction.Stop -> onStop()
        }
    }

    /**
     * The callback runs before forwarding, so onStart or onStop fires even if no collector is
     * active.
     */
    override suspend fun emit(interaction: Interaction) {
        onInteraction(interaction)
        interactions.emit(interaction)
    }

    override fun tryEmit(interaction: Interaction): Boolean {
        onInteraction(interaction)
        return interactions.tryEmit(interaction)
    }
}
