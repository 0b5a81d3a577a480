package nl.garnolin.mcdpg.amalia.destination.video.data.usecase

import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoPageMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * A production's page under a mountpoint (its player among the featured widgets), fetched from the API and
 * mapped into the widgets that the production overlay shows. A refresh fetches the page anew, as the first load
 * does.
 */
class AmaliaVideoProductionPageUseCase internal constructor(
    private val api: VideoDestinationApi,
    private val pageMapper: VideoPageMapper,
) {
    suspend operator fun invoke(
        productionId: String,
        isRefresh: Boolean,
        pageConfig: AmaliaVideoPageConfig,
    ): AmaliaResult<AmaliaVideoPageData> =
        when (val page = api.getProductionPage(productionId, pageConfig)) {
            is AmaliaResult.Success -> AmaliaResult.Success(pageMapper.map(page.value, pageConfig))
            is AmaliaResult.Failure -> page
        }
}
