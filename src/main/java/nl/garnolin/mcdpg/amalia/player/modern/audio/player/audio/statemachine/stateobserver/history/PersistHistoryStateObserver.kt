package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Keeps the listening history of one playable while it owns the shared player: each start of
 * playback adds it as the last played item, its progress is saved as it plays, and playing to the
 * end marks it completed. A live radio stream keeps none.
 */
internal class PersistHistoryStateObserver(
    private val playable: AmaliaAudioPlayable,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlaybackEntryMapper: AudioPlaybackEntryMapper,
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val scope: CoroutineScope,
) : AmaliaAudioPlayerStateListener {

    private val writes = Mutex()
    private var wasPlaying = false

    override fun onStateChange(state: AmaliaAudioPlayerState) {
        val playbackState = state.playbackState
        val isPlaying = playbackState is Content.Playing
        val startedPlaying = isPlaying && !wasPlaying
        wasPlaying = isPlaying
        if (!ownsSharedPlayer()) return
        val key = audioPlaybackEntryMapper.toHistoryKey(playable) ?: return
        val progress = (playbackState as? Content)?.progress as? AmaliaProgress.Finite
        // Started undispatched, so the writes take the lock in the order the states came.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            writes.withLock {
                if (startedPlaying) {
                    audioPlaybackEntryMapper.toHistoryEntity(playable, System.currentTimeMillis())
                        ?.let { playerHistoryRepository.addItem(it) }
                }
                when {
                    playbackState is Content.Completed -> playerHistoryRepository.markHasBeenCompleted(key)
                    progress != null -> playerHistoryRepository.setProgress(key, progress.position, progress.duration)
                }
            }
        }
    }

    private fun ownsSharedPlayer(): Boolean {
        val owner = audioSharedPlayerOwnerHolder.getCurrentOwner() ?: return false
        return owner.type == playable.type && owner.mediaId == playable.mediaId
    }
}
