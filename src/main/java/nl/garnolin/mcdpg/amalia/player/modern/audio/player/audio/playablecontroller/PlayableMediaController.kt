package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.playablecontroller

import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Drives the shared media3 player for one playable. Playing takes the shared player over; the other
 * controls reach the player only while this playable owns it.
 */
internal class PlayableMediaController(
    private val playable: AmaliaAudioPlayable,
    private val stateMachine: AmaliaAudioPlayerStateMachine,
    private val sharedPlayer: () -> Player,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlayableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
) {

    fun ownsSharedPlayer(): Boolean {
        val owner = audioSharedPlayerOwnerHolder.getCurrentOwner() ?: return false
        return owner.type == playable.type && owner.mediaId == playable.mediaId
    }

    /**
     * Resumes the loaded item when this playable already owns the player and no other start is
     * asked; otherwise loads the playable at its start position with its speed and volume.
     */
    fun play(state: AmaliaAudioPlayerState) {
        val player = sharedPlayer()
        val startPosition = stateMachine.startPosition
        val loaded = ownsSharedPlayer() &&
            player.currentMediaItem?.mediaId == playable.mediaId &&
            player.playbackState != Player.STATE_IDLE &&
            player.playbackState != Player.STATE_ENDED
        if (loaded && startPosition == AmaliaAudioPlayerStartPosition.LastKnown) {
            player.play()
            return
        }
        audioSharedPlayerOwnerHolder.setCurrentOwner(playable)
        player.setMediaItem(audioPlayableMediaItemMapper.toMediaItem(playable), startPositionMillis(state, startPosition))
        player.setPlaybackSpeed(state.playerConfigState.speed.value)
        player.volume = state.playerConfigState.volume.value
        player.prepare()
        player.play()
    }

    fun pause() = sharedPlayer().pause()

    fun stop() = sharedPlayer().stop()

    fun seekTo(positionMillis: Long) = sharedPlayer().seekTo(positionMillis)

    fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = sharedPlayer().setPlaybackSpeed(speed.value)

    fun setVolume(volume: AmaliaPlayerVolume) {
        sharedPlayer().volume = volume.value
    }

    /**
     * The last known position is the one the state holds, unless the playable had played to its end.
     */
    private fun startPositionMillis(state: AmaliaAudioPlayerState, startPosition: AmaliaAudioPlayerStartPosition): Long =
        when (startPosition) {
            AmaliaAudioPlayerStartPosition.Beginning -> 0L
            is AmaliaAudioPlayerStartPosition.Position -> startPosition.positionMillis
            AmaliaAudioPlayerStartPosition.LastKnown -> {
                val playbackState = state.playbackState
                val progress = (playbackState as? AmaliaAudioPlayerPlaybackState.Content)?.progress
                if (playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed || progress !is AmaliaProgress.Finite) {
                    0L
                } else {
                    progress.position
                }
            }
        }
}
