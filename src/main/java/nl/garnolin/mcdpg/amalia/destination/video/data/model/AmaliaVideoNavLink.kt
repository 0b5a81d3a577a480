package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * Where a tap on a video page leads: a web page, a page of the video destination, a podcast show or
 * the podcast destination of the host app, or nowhere.
 */
sealed interface AmaliaVideoNavLink {
    data class External(val to: String) : AmaliaVideoNavLink

    data class Internal(val to: String) : AmaliaVideoNavLink

    data class PodcastShow(val id: String) : AmaliaVideoNavLink

    data object PodcastDestination : AmaliaVideoNavLink

    data object None : AmaliaVideoNavLink
}
