package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.MockPodcastPlaylistItemData

/**
 * A sample loaded playlist for previews: one episode, a third of the way through.
 */
internal object MockPodcastPlaylistEmbedState {
    val default: PodcastPlaylistEmbedState = PodcastPlaylistEmbedState(
        title = "Playlist title",
        subtitle = "1 aflevering",
        isPlaylistLoaded = true,
        episodeItems = listOf(MockPodcastPlaylistItemData.default),
        isProgressVisible = true,
        positionMillis = 600000L,
        durationMillis = 1800000L,
        isSeekEnabled = true,
    )
}
