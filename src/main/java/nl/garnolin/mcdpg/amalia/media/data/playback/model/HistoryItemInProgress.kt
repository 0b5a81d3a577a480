package nl.garnolin.mcdpg.amalia.media.data.playback.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * An item of the listening history with how far it was played: [savedProgressPosition] of
 * [totalDuration] milliseconds. [sourceType] says what it is, such as "podcast".
 */
public data class HistoryItemInProgress(
    val mediaId: String,
    val title: String,
    val subtitle: String?,
    val poster: String?,
    val sourceType: String,
    val savedProgressPosition: Long,
    val totalDuration: Long,
    val isMobilePremium: Boolean,
) {
    /** The part played, from 0 to 1; 0 while the duration is unknown. */
    val progressFraction: Float
        get() = if (totalDuration > 0) savedProgressPosition / totalDuration.toFloat() else 0f

    val totalDurationDuration: Duration
        get() = totalDuration.milliseconds

    val remainingDuration: Duration
        get() = (totalDuration - savedProgressPosition).coerceAtLeast(0).milliseconds
}
