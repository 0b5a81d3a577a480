/*
 * Pairs one playlist item's data with its current playback state.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

public data class AmaliaPodcastPlaylistItemState(
    val data: PodcastPlaylistItemData,
    val state: State,
) {
    public enum class State { Playing, Paused, Loading, Stopped }
}
