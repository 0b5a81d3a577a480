package nl.garnolin.mcdpg.amalia.player.common

import androidx.media3.exoplayer.DefaultLoadControl

/**
 * How much media, in milliseconds, the players keep buffered at least and aim for; by default
 * the amounts of media3's DefaultLoadControl.
 */
data class BufferSettings(
    val minimum: Long = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS.toLong(),
    val target: Long = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS.toLong(),
)
