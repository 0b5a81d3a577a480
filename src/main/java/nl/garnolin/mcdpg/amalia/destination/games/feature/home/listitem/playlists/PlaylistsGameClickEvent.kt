package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists

/**
 * A game clicked in a playlist: the game, its index in the playlist (from 0) and the playlist's
 * name in tracking.
 */
data class PlaylistsGameClickEvent(
    val gameId: String,
    val indexInList: Int,
    val playlistSlug: String,
)
