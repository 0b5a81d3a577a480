package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData

/** The state of a keyword's or a segment's page. */
internal sealed interface VideoTagPageState {
    data object Loading : VideoTagPageState

    data class Content(
        val pageData: AmaliaVideoPageData,
        val isRefreshing: Boolean = false,
    ) : VideoTagPageState
}
