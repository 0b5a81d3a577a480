/*
 * Declares the audio player of one playable, with its own state types and a play call that takes a
 * start position.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.core.player.AmaliaPlayer

/**
 * An audio player of one playable; playback starts at the asked position.
 */
public interface AmaliaAudioPlayer : AmaliaPlayer<AmaliaAudioPlayable, AmaliaAudioPlayerPlaybackState, AmaliaAudioPlayerState> {

    /**
     * Defaults to LastKnown, so play() without an argument resumes where the listener left off;
     * pass Beginning or Position to choose.
     */
    public fun play(startPosition: AmaliaAudioPlayerStartPosition = AmaliaAudioPlayerStartPosition.LastKnown)
}
