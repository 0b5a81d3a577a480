/*
 * Serves a dossier as a section feed. observeSection fetches the dossier by key on the dispatcher
 * and emits it once as a SectionBundle, while the region promotion and the article ids are always
 * empty.
 */
package dossier

import com.dallania.module.network.model.RegionPromotionResponse
import com.pritefen.extension.filterNotNullValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.api.ApiServiceFactory
import section.repository.SectionBundle
import section.repository.SectionRepository

/**
 * A dossier's feed as a section: its teasers, with no navigation pills and no region promotion.
 */
class DossierRepositoryImpl(
    private val dossierService: DossierService = ApiServiceFactory.createBannerService(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SectionRepository {

    /**
     * The flow is cold, so each collection makes a new request, and an exception from getDossier
     * reaches the collector.
     */
    override fun observeSection(key: String): Flow<SectionBundle> = flow {
        val dossier = dossierService.getDossier(key)
        // The key is reused as the section name, and navigation is left as an empty list.
        emit(
            SectionBundle(
                sectionContent = dossier.mainContent,
                sectionNavigation = emptyList(),
                sectionName = key,
                trackingEvents = dossier.trackingEvents.map { it.filterNotNullValues() }
            )
        )
    }.flowOn(dispatcher)

    override fun observeRegionPromotion(regionKey: String): Flow<RegionPromotionResponse> = emptyFlow()

    override fun getArticleIds(): List<String> = emptyList()
}
