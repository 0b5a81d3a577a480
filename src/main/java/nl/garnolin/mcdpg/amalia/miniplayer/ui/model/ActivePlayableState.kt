package nl.garnolin.mcdpg.amalia.miniplayer.ui.model

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * The playable of the current audio player with that player's latest state.
 */
data class ActivePlayableState(
    val playable: AmaliaAudioPlayable,
    val state: AmaliaAudioPlayerState,
)
