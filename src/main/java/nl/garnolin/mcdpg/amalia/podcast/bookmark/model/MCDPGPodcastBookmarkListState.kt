/*
 * Loading, then either the bookmark list or the exception that stopped it, as list observers see
 * it.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.model

public sealed interface MCDPGPodcastBookmarkListState {
    public data object Loading : MCDPGPodcastBookmarkListState

    public data class Success(val value: List<MCDPGPodcastBookmark>) : MCDPGPodcastBookmarkListState

    public data class Failure(val exception: Exception) : MCDPGPodcastBookmarkListState
}
