/*
 * Fetches the profile menu from ProfileMenuApi, keeps the first result in pm and replays it on
 * later collections, with all the work running on the injected dispatcher.
 */
package profilemenu2

import app.network.ProfileMenuApi
import com.dallania.module.network.model.ProfileMenuResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ProfileMenuRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val profileMenuNetworkService: ProfileMenuApi
) : ProfileMenuRepository {

    private var pm : ProfileMenuResponse? = null

    override fun profileMenuData() = flow {

        // Serve the cached menu if it was already loaded
        if (pm != null) {
            emit(pm!!)
            return@flow
        }

        // If getProfileMenu throws, pm stays null, so the next collection fetches again.
        pm = profileMenuNetworkService.getProfileMenu()
        emit(pm!!)

    }.flowOn(dispatcher)
}
