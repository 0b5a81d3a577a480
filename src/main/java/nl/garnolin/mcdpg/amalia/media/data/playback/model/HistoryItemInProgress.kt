package nl.garnolin.mcdpg.amalia.media.data.playback.model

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
)
