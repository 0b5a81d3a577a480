package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState

/**
 * An audio player's state: the playable, its playback state and the settings it plays with.
 */
public data class AmaliaAudioPlayerState(
    override val playable: AmaliaAudioPlayable,
    override val playbackState: AmaliaAudioPlayerPlaybackState = AmaliaAudioPlayerPlaybackState.Inactive.Unstarted,
    val playerConfigState: AmaliaAudioPlayerConfigState = AmaliaAudioPlayerConfigState(),
) : AmaliaPlayerState<AmaliaAudioPlayerPlaybackState> {

    val mediaId: String
        get() = playable.mediaId
}
