package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateMachine

/**
 * One state machine for each audio playable (its type and media id), shared by every player made for it, so a playable's
 * state outlives the players that show it. [onCreated] is handed each new one (to observe it).
 */
internal class AmaliaAudioPlayerStateMachinePool(
    private val exceptionMapper: AmaliaNetworkExceptionMapper,
    private val onCreated: (AmaliaAudioPlayerStateMachine) -> Unit = {},
) {
    private val stateMachines = mutableMapOf<Pair<PlaybackType.Audio, String>, AmaliaAudioPlayerStateMachine>()

    @Synchronized
    fun getOrCreateStateMachine(playable: AmaliaAudioPlayable): AmaliaAudioPlayerStateMachine =
        stateMachines.getOrPut(playable.type to playable.mediaId) {
            AmaliaAudioPlayerStateMachine(playable, exceptionMapper).also(onCreated)
        }
}
