/*
 * Bridges an article audio player to Compose: the player comes from the provider for the given
 * metadata, its state flow is collected in viewModelScope and mirrored into Compose state, and the
 * UI handlers pass through to the player. The player is disposed in onCleared.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.ui.model.MCDPGArticleAudioState
import nl.garnolin.mcdpg.amalia.audio.article.ui.player.MCDPGArticleAudioPlayer
import nl.garnolin.mcdpg.amalia.audio.article.ui.player.MCDPGArticleAudioPlayerProvider

class ArticleAudioViewModel(
    itemMetadata: MCDPGArticleAudioMetadata,
    articleAudioPlayerProvider: MCDPGArticleAudioPlayerProvider,
) : ViewModel() {

    private val articleAudioPlayer: MCDPGArticleAudioPlayer = articleAudioPlayerProvider.get(itemMetadata)

    /**
     * Starts as Loading until the player's flow first emits; reads of state go through this
     * Compose state, so composables reading it recompose on change.
     */
    private val stateDelegate = mutableStateOf<MCDPGArticleAudioState>(MCDPGArticleAudioState.Loading)

    init {
        // Collection stops when viewModelScope is cancelled as the view model is cleared.
        viewModelScope.launch {
            articleAudioPlayer.state.collect { state -> setState(state) }
        }
    }

    internal fun setState(state: MCDPGArticleAudioState) {
        stateDelegate.value = state
    }

    val state: MCDPGArticleAudioState
        get() = stateDelegate.value

    override fun onCleared() {
        articleAudioPlayer.dispose()
    }

    fun onPauseClick() {
        articleAudioPlayer.pause()
    }

    fun onPlayClick() {
        articleAudioPlayer.play()
    }

    fun retryFetch() {
        articleAudioPlayer.retryFetch()
    }
}
