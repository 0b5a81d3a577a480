/*
 * Builds the SelriTia network service from the API factory and the repository that runs its calls
 * on the given dispatcher. The module is a class, so an instance is needed before either provider
 * can be called.
 */
package app.di

import app.network.SelriTiaApi
import kotlinx.coroutines.CoroutineDispatcher
import selritia.SelriTiaRepository
import selritia.SelriTiaRepositoryImpl
import network.api.ApiServiceFactory

class SelriTiaModule {
    fun provideSelriTiaNetworkService(networkApi: ApiServiceFactory): SelriTiaApi {
        // The SelriTiaApi is created through the factory's cookie service method.
        return networkApi.createCookieService()
    }

    fun provideSelriTiaRepository(dispatcher: CoroutineDispatcher, selriTiaNetworkService: SelriTiaApi): SelriTiaRepository {
        return SelriTiaRepositoryImpl(dispatcher, selriTiaNetworkService)
    }
}
