/*
 * Wires the read-later feature. The DAO comes from the AppDatabase's readLaterDao, and the network
 * service comes from the factory's createPollService. The repository then combines the DAO, the
 * dispatcher and the network service, so both of the other providers must run first.
 */
package app.di

import app.data.dao.ReadLaterDao
import app.readlater.ReadLaterApi
import app.readlater.ReadLaterRepository
import app.readlater.ReadLaterRepositoryImpl
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import network.api.ApiServiceFactory

object ReadLaterModule {
    fun provideReadLaterDao(appDatabase: AppDatabase): ReadLaterDao {
        return appDatabase.readLaterDao
    }

    fun provideReadLaterNetworkService(networkApi: ApiServiceFactory): ReadLaterApi {
        return networkApi.createPollService()
    }

    fun provideReadLaterRepository(readLaterDao: ReadLaterDao, dispatcher: CoroutineDispatcher, readLaterNetworkService: ReadLaterApi): ReadLaterRepository {
        return ReadLaterRepositoryImpl(readLaterDao, dispatcher, readLaterNetworkService)
    }
}
