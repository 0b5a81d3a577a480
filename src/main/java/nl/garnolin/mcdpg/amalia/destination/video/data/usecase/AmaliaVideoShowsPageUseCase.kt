package nl.garnolin.mcdpg.amalia.destination.video.data.usecase

import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoPageMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** The page of all shows under a mountpoint, fetched from the API and mapped into the widgets that the page shows. */
class AmaliaVideoShowsPageUseCase internal constructor(
    private val api: VideoDestinationApi,
    private val pageMapper: VideoPageMapper,
) {
    suspend operator fun invoke(pageConfig: AmaliaVideoPageConfig): AmaliaResult<AmaliaVideoPageData> =
        when (val page = api.getShowsPage(pageConfig)) {
            is AmaliaResult.Success -> AmaliaResult.Success(pageMapper.map(page.value, pageConfig))
            is AmaliaResult.Failure -> page
        }
}
