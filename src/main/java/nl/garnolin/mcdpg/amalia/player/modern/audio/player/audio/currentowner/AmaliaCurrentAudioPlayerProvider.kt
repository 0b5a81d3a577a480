package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory

/**
 * Tells which audio player plays in the shared audio session now, and each time that changes: a new
 * player of the playable that owns the shared player, or null while none does.
 */
public class AmaliaCurrentAudioPlayerProvider internal constructor(
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlayerFactory: AudioPlayerFactory,
) {

    public fun getCurrentPlayer(): AmaliaAudioPlayer? =
        audioSharedPlayerOwnerHolder.getCurrentOwner()?.let { owner -> audioPlayerFactory.create(owner) }

    /**
     * Shared in [scope], so its collectors get the same player for each owner.
     */
    public fun createCurrentPlayerFlow(scope: CoroutineScope): Flow<AmaliaAudioPlayer?> =
        audioSharedPlayerOwnerHolder.currentOwnerFlow
            .map { owner -> owner?.let { audioPlayerFactory.create(it) } }
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)
}
