/*
 * Three toolbar intents, handled in PodcastEpisodePage: NavigateUp and Share go to the host, and
 * ToggleBookmark goes to the view model.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest

/**
 * What the episode page's toolbar asks for.
 */
internal sealed interface PodcastEpisodePageAction {
    data object NavigateUp : PodcastEpisodePageAction

    data class Share(val shareRequest: ShareRequest) : PodcastEpisodePageAction

    data class ToggleBookmark(val isBookmarked: Boolean) : PodcastEpisodePageAction
}
