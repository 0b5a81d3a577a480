/*
 * Holds the UI state for the single-podcast embed: playback position and duration, the text and
 * image shown, feature flags for each control, and the current play state.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration

data class PodcastSingleEmbedState(
    val position: AmaliaAccessibleDuration,
    val duration: AmaliaAccessibleDuration,
    val premiumResId: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val bufferFraction: Float = 0f,
    val isLive: Boolean = false,
    val isPremium: Boolean = false,
    val isFinished: Boolean = false,
    val isBookmarked: Boolean = false,
    val isSeekEnabled: Boolean = false,
    val isBookmarkEnabled: Boolean = false,
    val isPlayButtonEnabled: Boolean = true,
    val playState: PlayState = PlayState.Idle,
) {

    /**
     * Clamps bufferFraction into 0..1 for display, so 1.4 yields 1 and -0.2 yields 0.
     */
    val buffer: Float get() = bufferFraction.coerceIn(0f, 1f)

    /**
     * The interface is sealed, so a `when` over Idle, Loading and Playing can be exhaustive.
     */
    sealed interface PlayState {
        object Idle : PlayState
        object Loading : PlayState
        object Playing : PlayState
    }
}
