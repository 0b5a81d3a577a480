/*
 * Builds the profile menu's network service and repository. The ProfileMenuApi comes from the
 * factory's createFeedService, and the repository combines it with the dispatcher. The module is a
 * class, so it must be instantiated before use.
 */
package app.di

import app.network.ProfileMenuApi
import kotlinx.coroutines.CoroutineDispatcher
import network.api.ApiServiceFactory
import profilemenu2.ProfileMenuRepository
import profilemenu2.ProfileMenuRepositoryImpl

class ProfileMenuModule {
    fun provideProfileMenuNetworkService(networkApi: ApiServiceFactory): ProfileMenuApi {
        return networkApi.createFeedService()
    }

    fun provideProfileMenuRepository(dispatcher: CoroutineDispatcher, profileMenuNetworkService: ProfileMenuApi): ProfileMenuRepository {
        return ProfileMenuRepositoryImpl(dispatcher, profileMenuNetworkService)
    }
}
