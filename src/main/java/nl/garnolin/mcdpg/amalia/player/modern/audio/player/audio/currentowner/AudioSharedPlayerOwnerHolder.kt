package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * The audio players share one media session player; this keeps which playable owns it now.
 */
class AudioSharedPlayerOwnerHolder {
    private val currentOwner = MutableStateFlow<AmaliaAudioPlayable?>(null)

    val currentOwnerFlow: StateFlow<AmaliaAudioPlayable?> = currentOwner.asStateFlow()

    fun getCurrentOwner(): AmaliaAudioPlayable? = currentOwner.value

    fun setCurrentOwner(owner: AmaliaAudioPlayable?) {
        currentOwner.value = owner
    }
}
