package nl.garnolin.mcdpg.amalia.destination.video.data.usecase

import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoPageMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** A show's page under a mountpoint, fetched from the API and mapped into the widgets that the page shows. */
class AmaliaVideoShowPageUseCase internal constructor(
    private val api: VideoDestinationApi,
    private val pageMapper: VideoPageMapper,
) {
    suspend operator fun invoke(showId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<AmaliaVideoPageData> =
        when (val page = api.getShowPage(showId, pageConfig)) {
            is AmaliaResult.Success -> AmaliaResult.Success(pageMapper.map(page.value, pageConfig))
            is AmaliaResult.Failure -> page
        }
}
