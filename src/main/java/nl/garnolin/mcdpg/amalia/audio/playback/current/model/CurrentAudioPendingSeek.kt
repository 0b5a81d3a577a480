package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * A seek of the current-audio screen: none, being dragged to [Ongoing.seekTo], or released and
 * waiting for the player to reach [Processing.soughtTo] (positions in milliseconds).
 */
internal sealed interface CurrentAudioPendingSeek {
    data object None : CurrentAudioPendingSeek

    data class Ongoing(val seekTo: Long) : CurrentAudioPendingSeek

    data class Processing(val soughtTo: Long) : CurrentAudioPendingSeek
}
