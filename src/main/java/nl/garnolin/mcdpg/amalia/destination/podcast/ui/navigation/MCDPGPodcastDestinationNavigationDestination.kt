package nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A screen of the podcast destination's backstack: home, a series' detail page or an episode.
 */
public sealed interface MCDPGPodcastDestinationNavigationDestination : Parcelable {
    @Parcelize
    public data object Home : MCDPGPodcastDestinationNavigationDestination

    @Parcelize
    public data class Detail(val seriesId: String) : MCDPGPodcastDestinationNavigationDestination

    @Parcelize
    public data class Episode(val episodeId: String) : MCDPGPodcastDestinationNavigationDestination
}
