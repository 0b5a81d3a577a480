/*
 * Builds a PlayableMediaController for each playable. It passes its own owner holder and media
 * item mapper into every controller, so all the controllers it makes read and set ownership on the
 * same holder.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.playablecontroller

import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.modern.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateMachine

/**
 * Makes the controller of one playable on the shared player, all with the one owner holder.
 */
internal class PlayableMediaControllerFactory(
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlayableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
) {
    /**
     * The shared player is passed as a function, not a Player, so the controller looks the player
     * up again on each call instead of keeping one instance.
     */
    fun create(
        playable: AmaliaAudioPlayable,
        stateMachine: AmaliaAudioPlayerStateMachine,
        sharedPlayer: () -> Player,
    ): PlayableMediaController = PlayableMediaController(
        playable = playable,
        stateMachine = stateMachine,
        sharedPlayer = sharedPlayer,
        audioSharedPlayerOwnerHolder = audioSharedPlayerOwnerHolder,
        audioPlayableMediaItemMapper = audioPlayableMediaItemMapper,
    )
}
