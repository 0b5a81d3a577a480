package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer

/**
 * Tells which audio player plays in the shared audio session now, and each time that changes.
 */
public interface AmaliaCurrentAudioPlayerProvider {

    public fun getCurrentPlayer(): AmaliaAudioPlayer?

    public fun createCurrentPlayerFlow(scope: CoroutineScope): Flow<AmaliaAudioPlayer?>
}
