/*
 * Builds history observers. The owner holder and entry mapper are fixed when the factory is made
 * and are shared by every observer it creates. The playable, repository and coroutine scope are
 * supplied on each call.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history

import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

/**
 * Makes the observer that keeps one playable's listening history, writing in [scope].
 */
internal class PersistHistoryStateObserverFactory(
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlaybackEntryMapper: AudioPlaybackEntryMapper,
) {

    /**
     * Each call returns a new observer with its own playing flag and its own write lock. Two
     * observers made for the same playable therefore track and write independently of each other.
     */
    fun create(
        playable: AmaliaAudioPlayable,
        playerHistoryRepository: PlayerHistoryRepository,
        scope: CoroutineScope,
    ): PersistHistoryStateObserver = PersistHistoryStateObserver(
        playable = playable,
        audioSharedPlayerOwnerHolder = audioSharedPlayerOwnerHolder,
        audioPlaybackEntryMapper = audioPlaybackEntryMapper,
        playerHistoryRepository = playerHistoryRepository,
        scope = scope,
    )
}
