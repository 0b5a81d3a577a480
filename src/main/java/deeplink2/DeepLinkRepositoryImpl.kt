/*
 * Fetches region and section deeplink data from network services that are created on each call.
 * Any Exception thrown along the way is printed and turned into an empty list, so callers receive
 * an empty result rather than an error.
 */
package deeplink2

import com.zenvafen.core.model.data.RegionDeepLinkEntity
import com.zenvafen.core.model.data.SectionDeepLinkEntity
import network.api.ApiServiceFactory

class DeepLinkRepositoryImpl() : DeepLinkRepository {

    override suspend fun getRegionsList(): List<RegionDeepLinkEntity> {
        return try {
            // A new service is built per call; this class keeps no service instance.
            val notificationService = ApiServiceFactory.createNotificationService()
            val response = notificationService.getRegionNavigations()
            
            // Flatten the regions of all sections and convert them to deeplink entities
            response.sections
                .flatMap { it.regions }
                .map { it.toRegionDeepLinkEntity() }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    override suspend fun getSectionList(): List<SectionDeepLinkEntity> {
        return try {
            val epaperService = ApiServiceFactory.createEpaperService()
            val response = epaperService.getAllSections()
            // A null sections field also yields an empty list.
            response.sections ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

}
