package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Reads the shared audio player's progress at a steady pace, for as long as it is collected.
 */
internal class AudioPlayerProgressTicker(
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
) {

    fun start(player: Player): Flow<AmaliaProgress> = flow {
        while (true) {
            emit(progressOf(player))
            delay(intervalMillis)
        }
    }

    private fun progressOf(player: Player): AmaliaProgress {
        val duration = player.duration
        return when {
            player.isCurrentMediaItemLive -> AmaliaProgress.Infinite
            duration == C.TIME_UNSET -> AmaliaProgress.Unknown
            else -> AmaliaProgress.Finite(
                position = player.currentPosition,
                duration = duration,
                bufferedFraction = player.bufferedPercentage / PERCENT,
            )
        }
    }

    private companion object {
        const val DEFAULT_INTERVAL_MILLIS = 500L
        const val PERCENT = 100F
    }
}
