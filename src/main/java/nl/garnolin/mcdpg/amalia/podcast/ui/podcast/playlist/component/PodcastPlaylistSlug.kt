package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

/**
 * The playlist an embed shows: the slug of its show and the slug of the playlist within it.
 */
public data class PodcastPlaylistSlug(
    val showSlug: String,
    val playlistSlug: String,
)
