package nl.garnolin.mcdpg.amalia.player.modern.audio.model

/**
 * Where an audio player starts: at the beginning, where the listener left off, or at a position.
 */
public sealed interface AmaliaAudioPlayerStartPosition {
    public data object Beginning : AmaliaAudioPlayerStartPosition

    public data object LastKnown : AmaliaAudioPlayerStartPosition

    public data class Position(val positionMillis: Long) : AmaliaAudioPlayerStartPosition
}
