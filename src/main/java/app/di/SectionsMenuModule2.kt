/*
 * Builds the sections menu network service through the factory's createLiveService method. The
 * repository then pairs that service with the coroutine dispatcher, so the service provider must
 * run first.
 */
package app.di

import app.network.SectionsMenuApi
import app.sections.menu.SectionsMenuRepository
import app.sections.menu.SectionsMenuRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import network.api.ApiServiceFactory

object SectionsMenuModule {
    fun provideSectionsMenuNetworkService(networkApi: ApiServiceFactory): SectionsMenuApi {
        return networkApi.createLiveService()
    }

    fun provideSectionsMenuRepository(dispatcher: CoroutineDispatcher, sectionsMenuNetworkService: SectionsMenuApi): SectionsMenuRepository {
        return SectionsMenuRepositoryImpl(dispatcher, sectionsMenuNetworkService)
    }
}
