/*
 * Declares suspending lookups for region and section deeplink entities, implemented by
 * DeepLinkRepositoryImpl.
 */
package deeplink2

import com.zenvafen.core.model.data.RegionDeepLinkEntity
import com.zenvafen.core.model.data.SectionDeepLinkEntity

interface DeepLinkRepository {
    suspend fun getRegionsList(): List<RegionDeepLinkEntity>
    suspend fun getSectionList(): List<SectionDeepLinkEntity>
}
