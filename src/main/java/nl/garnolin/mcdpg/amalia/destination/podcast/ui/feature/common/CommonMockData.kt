/*
 * Holds fixed sample values for Compose previews: one episode, and one list of episode actions
 * whose callbacks do nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction

/**
 * Preview data shared by the home and detail pages' previews.
 */
internal object CommonMockData {
    /**
     * A non-premium, unbookmarked episode whose progress is a third of its duration (600,000 of
     * 1,800,000), with no share link or publication time.
     */
    val episode = AmaliaPodcastDestinationEpisode(
        id = "1",
        title = AmaliaLoremIpsum.short,
        subtitle = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
        shareUrl = null,
        season = 1,
        episode = 2,
        progress = 600_000L,
        duration = 1_800_000L,
        isPremium = false,
        isBookmarked = false,
        usage = AmaliaPodcastDestinationEpisode.Usage.MISC,
        publicationTimestamp = null,
    )

    /**
     * One of each kind of action shown: two buttons and one text action.
     */
    val episodeActions: List<PodcastEpisodeAction> = listOf(
        PodcastEpisodeAction.Button.AddBookmark {},
        PodcastEpisodeAction.Button.Share {},
        PodcastEpisodeAction.Text.ResetProgress {},
    )
}
