package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

/**
 * Named values of the podcast destination's tracking events.
 */
internal object PodcastDestinationTrackingValues {
    object CallToActionEvent {
        const val PlayFirstEpisode = "play_first_episode"
    }
}
