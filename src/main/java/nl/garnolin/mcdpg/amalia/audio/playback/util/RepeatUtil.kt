package nl.garnolin.mcdpg.amalia.audio.playback.util

import kotlin.math.abs

/**
 * Invokes either [negativeAction], if [times] is negative, or [positiveAction] [times] times.
 */
internal fun repeatEither(times: Int, negativeAction: () -> Unit, positiveAction: () -> Unit) {
    // -3 runs negativeAction three times, and 0 runs neither action.
    when {
        times < 0 -> repeat(abs(times)) { negativeAction() }
        else -> repeat(times) { positiveAction() }
    }
}
