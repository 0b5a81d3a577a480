/*
 * Lists each request the detail page's UI can send to its view model; DetailViewModel.onAction
 * handles every case in one exhaustive when.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection

/**
 * What the series detail page's header, toolbar and episode tiles ask for.
 */
internal sealed interface PodcastDetailAction {
    /**
     * Carries no id: the view model takes it from the loaded hero.
     */
    data object PlayFirstEpisode : PodcastDetailAction

    data class PlayEpisode(val episodeId: String) : PodcastDetailAction

    /**
     * Carries the whole episode, though only its id is used to open the episode page.
     */
    data class ShowEpisodeDetails(val episode: AmaliaPodcastDestinationEpisode) : PodcastDetailAction

    data class ShowHeroInfo(val hero: AmaliaPodcastDestinationDetailPageSection.Hero) : PodcastDetailAction

    data class ToggleBookmark(val episode: AmaliaPodcastDestinationEpisode) : PodcastDetailAction

    data class ShareEpisode(val episode: AmaliaPodcastDestinationEpisode) : PodcastDetailAction

    data class ShareSerie(val shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo) : PodcastDetailAction
}
