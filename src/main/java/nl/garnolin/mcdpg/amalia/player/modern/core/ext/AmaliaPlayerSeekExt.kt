package nl.garnolin.mcdpg.amalia.player.modern.core.ext

import nl.garnolin.mcdpg.amalia.player.modern.core.player.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getDurationOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getPositionOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull

/**
 * Seeks [millis] back from the current position, to no earlier than the start; does nothing while
 * the position is not known.
 */
public fun AmaliaPlayer<*, *, *>.seekBackwards(millis: Long) {
    val position = state.getProgressOrNull()?.getPositionOrNull() ?: return
    seek((position - millis).coerceAtLeast(0L))
}

/**
 * Seeks [millis] on from the current position, to no later than the end when the duration is
 * known; does nothing while the position is not known.
 */
public fun AmaliaPlayer<*, *, *>.seekForwards(millis: Long) {
    val progress = state.getProgressOrNull() ?: return
    val position = progress.getPositionOrNull() ?: return
    val target = position + millis
    seek(progress.getDurationOrNull()?.let { target.coerceAtMost(it) } ?: target)
}
