/*
 * Exposes the profile menu as a Flow of ProfileMenuResponse.
 */
package profilemenu2

import com.dallania.module.network.model.ProfileMenuResponse
import kotlinx.coroutines.flow.Flow

interface ProfileMenuRepository {
    fun profileMenuData(): Flow<ProfileMenuResponse>
}
