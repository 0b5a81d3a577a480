package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData

/** The state of the page of all shows. */
internal sealed interface VideoShowsPageState {
    data object Loading : VideoShowsPageState

    data class Content(
        val pageData: AmaliaVideoPageData,
        val isRefreshing: Boolean = false,
    ) : VideoShowsPageState
}
