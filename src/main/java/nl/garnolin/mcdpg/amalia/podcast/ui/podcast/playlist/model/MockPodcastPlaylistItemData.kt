package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

import nl.garnolin.mcdpg.amalia.podcast.ui.R

/**
 * A sample playlist item for previews: a premium episode a third listened to.
 */
internal object MockPodcastPlaylistItemData {
    val default: PodcastPlaylistItemData = PodcastPlaylistItemData(
        index = 0,
        id = "episode",
        title = "Episode title",
        subtitle = "32 min • 1 januari 2024",
        progressFraction = 0.33f,
        isPremium = true,
        lastModified = 0L,
        playState = PodcastPlaylistItemData.PlayState.Stopped,
        premiumResId = R.drawable.mcdpg_ic_premium_game,
    )
}
