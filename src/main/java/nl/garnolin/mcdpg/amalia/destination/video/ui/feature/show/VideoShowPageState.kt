/*
 * Models the show page as a sealed state, letting consumers switch exhaustively between Loading
 * and Content.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData

/**
 * Represents the state of the show page.
 */
public sealed interface VideoShowPageState {
    /**
     * Singleton state holding no page data.
     */
    public data object Loading : VideoShowPageState

    /**
     * shareUrl may be null; isRefreshing defaults to false.
     */
    public data class Content(
        val shareUrl: String?,
        val isFeedbackEnabled: Boolean,
        val pageData: AmaliaVideoPageData,
        val pageConfig: AmaliaVideoPageConfig,
        val isRefreshing: Boolean = false
    ) : VideoShowPageState
}
