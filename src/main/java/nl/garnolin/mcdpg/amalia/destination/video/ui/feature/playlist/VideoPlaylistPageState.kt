/*
 * A playlist page is either still loading with nothing to show, or loaded with its page data and a
 * flag for a refresh in progress.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData

/** The state of a playlist's page. */
sealed interface VideoPlaylistPageState {
    data object Loading : VideoPlaylistPageState

    data class Content(
        val pageData: AmaliaVideoPageData,
        val isRefreshing: Boolean = false,
    ) : VideoPlaylistPageState
}
