package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

/**
 * What the Compose playlist embed shows: the playlist's header and description, its episodes, and
 * the controls of the episode that plays. Only the title must be given.
 */
public data class PodcastPlaylistEmbedState(
    val title: String,
    val subtitle: String? = null,
    val description: String = "",
    val imageUrl: String? = null,
    val isPlaylistLoaded: Boolean = false,
    val playButtonState: AmaliaPlayButtonState = AmaliaPlayButtonState.Idle,
    val episodeItems: List<PodcastPlaylistItemData> = emptyList(),
    val errorCode: Int? = null,
    val isProgressVisible: Boolean = false,
    val bufferedFraction: Float = 0f,
    val positionMillis: Long = 0L,
    val durationMillis: Long = 0L,
    val isSeekEnabled: Boolean = false,
    val isAboutShown: Boolean = false,
) {
    /** The most recently published episode, which the play button starts when none is chosen. */
    val latestEpisode: PodcastPlaylistItemData?
        get() = episodeItems.maxByOrNull { it.lastModified }
}
