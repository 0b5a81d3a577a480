/*
 * Holds the display fields of one podcast playlist row.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

public data class PodcastPlaylistItemData(
    val index: Int,
    val id: String,
    val title: String,
    val subtitle: String,
    val progressFraction: Float,
    val isPremium: Boolean,
    val lastModified: Long,
    val playState: PlayState,
    val premiumResId: Int,
) {
    /**
     * Has the same four values as AmaliaPodcastPlaylistItemState.State, in a different order.
     */
    enum class PlayState {
        Loading, Paused, Playing, Stopped
    }
}
