package nl.garnolin.mcdpg.amalia.player.modern.model.player

/**
 * A player's state: what it plays and how far.
 */
public interface AmaliaPlayerState<out PlaybackState : AmaliaPlayerPlaybackState> {
    public val playable: AmaliaPlayable
    public val playbackState: PlaybackState
}

/**
 * A playback state; the states that play content carry their progress.
 */
public interface AmaliaPlayerPlaybackState

public interface AmaliaProgressPlaybackState : AmaliaPlayerPlaybackState {
    public val progress: AmaliaProgress
}
