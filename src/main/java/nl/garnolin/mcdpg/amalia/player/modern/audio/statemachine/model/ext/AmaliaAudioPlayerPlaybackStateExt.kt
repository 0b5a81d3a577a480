package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.ext

import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

/**
 * True while the player plays or will play once it has buffered.
 */
public fun AmaliaAudioPlayerPlaybackState.isPlayWhenReady(): Boolean =
    this is AmaliaAudioPlayerPlaybackState.Content.Playing || this is AmaliaAudioPlayerPlaybackState.Content.Buffering
