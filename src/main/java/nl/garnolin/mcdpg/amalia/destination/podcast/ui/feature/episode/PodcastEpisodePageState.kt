/*
 * Three page states, of which only Content carries data; its shareRequest may be null while
 * isBookmarked is always set. The page draws Loading as a skeleton hero and draws nothing for
 * Error.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest

/**
 * What the episode page shows, as [PodcastEpisodePageViewModel] builds it.
 */
internal sealed interface PodcastEpisodePageState {
    data object Loading : PodcastEpisodePageState

    data object Error : PodcastEpisodePageState

    data class Content(
        val hero: AmaliaPodcastHeroData,
        val shareRequest: ShareRequest?,
        val isBookmarked: Boolean,
    ) : PodcastEpisodePageState
}
