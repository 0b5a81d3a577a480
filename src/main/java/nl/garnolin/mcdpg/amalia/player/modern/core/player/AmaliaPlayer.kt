/*
 * Contract shared by audio and video players, typed by playable, playback state and full state.
 * The coordinators and the seek extensions work against this type.
 */
package nl.garnolin.mcdpg.amalia.player.modern.core.player

import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState

/**
 * A modern player of one playable: its state as it changes, and the controls every kind of player
 * has.
 */
public interface AmaliaPlayer<
    Playable : AmaliaPlayable,
    PlaybackState : AmaliaPlayerPlaybackState,
    State : AmaliaPlayerState<PlaybackState>,
    > {

    public val playable: Playable

    /**
     * The key coordinators use to look up players. AmaliaPlayable defaults it to the media id.
     */
    public val playableId: String

    public val stateFlow: StateFlow<State>

    /**
     * The seek extensions read the current progress from this value.
     */
    public val state: State

    public fun pause()

    public fun stop()

    public fun seek(positionMillis: Long)

    public fun setPlaybackSpeed(speed: AmaliaPlayerSpeed)

    public fun setVolume(volume: AmaliaPlayerVolume)

    /**
     * PlayerCoordinator.disposeAll calls this for each player it holds.
     */
    public fun dispose()
}
