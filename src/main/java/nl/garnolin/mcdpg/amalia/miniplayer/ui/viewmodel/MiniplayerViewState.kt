package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress

/**
 * What the miniplayer shows of the active playable.
 */
data class MiniplayerViewState(
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val progress: MiniplayerProgress,
    val isPlaying: Boolean,
    val isLoading: Boolean,
)
