/*
 * Supplies section bundles, region promotions and the article ids recorded from the last loaded
 * section.
 */
package section.repository

import com.dallania.module.network.model.RegionPromotionResponse
import kotlinx.coroutines.flow.Flow

interface SectionRepository {
    fun observeSection(key: String): Flow<SectionBundle>
    fun observeRegionPromotion(regionKey: String): Flow<RegionPromotionResponse>
    fun getArticleIds(): List<String>
}
