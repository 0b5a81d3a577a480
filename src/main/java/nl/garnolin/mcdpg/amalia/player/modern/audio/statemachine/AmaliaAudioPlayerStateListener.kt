package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * Hears each new state of an audio player.
 */
public fun interface AmaliaAudioPlayerStateListener {
    public fun onStateChange(state: AmaliaAudioPlayerState)
}
