package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoHeroData

/**
 * Sample Content state for previews. Every field is set except isRefreshing, which stays false.
 * The page data holds one grid list in its content and one hero in featured, both built by the shared
 * preview helpers.
 */
internal fun getPreviewVideoShowPageContentState(): VideoShowPageState.Content =
    VideoShowPageState.Content(
        shareUrl = "https://www.publisher.example",
        isFeedbackEnabled = true,
        pageData =
            AmaliaVideoPageData(
                title = "Show page",
                featured = persistentListOf(getPreviewVideoHeroData()),
                content =
                    persistentListOf(
                        getPreviewVideoGridListData()
                    )
            ),
        pageConfig = previewVideoPageConfig
    )
