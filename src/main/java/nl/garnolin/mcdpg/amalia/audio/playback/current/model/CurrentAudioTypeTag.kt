package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * Different types the current audio can be.
 *
 * - [Premium]: Currently playing content that requires to be logged in
 * - [Live]: Currently playing a live audio stream
 * - [None]: None of the above
 */
public enum class CurrentAudioTypeTag {
    /**
     * None is the fallback for content that is neither premium nor live.
     */
    Premium, Live, None
}
