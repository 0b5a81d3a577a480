package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoTags

/**
 * The state of a mountpoint's home page; each state knows the page config it was opened with.
 */
internal sealed interface VideoHomePageState {
    val pageConfig: AmaliaVideoPageConfig

    data class Loading(override val pageConfig: AmaliaVideoPageConfig) : VideoHomePageState

    data class Content(
        override val pageConfig: AmaliaVideoPageConfig,
        val pageData: AmaliaVideoPageData,
        val isFeedbackEnabled: Boolean,
        val isRefreshing: Boolean = false,
    ) : VideoHomePageState
}

/** Sample Content state for previews: a carousel and a grid list under the navigation pills. */
internal fun videoHomePageStateContent(): VideoHomePageState.Content =
    VideoHomePageState.Content(
        pageConfig = previewVideoPageConfig,
        pageData = AmaliaVideoPageData(
            title = "Home",
            featured = persistentListOf(),
            content = persistentListOf(getPreviewVideoCarouselData(), getPreviewVideoGridListData()),
            topNavigationItems = previewVideoTags,
        ),
        isFeedbackEnabled = true,
    )
