/*
 * Takes the region DAO from the AppDatabase and builds the repository from it and a dispatcher.
 */
package app.di

import app.data.dao.RegionDao
import app.region.RegionRepository
import app.region.RegionRepositoryImpl
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher

object RegionModule {
    fun provideRegionDao(appDatabase: AppDatabase): RegionDao {
        return appDatabase.regionDao
    }

    fun provideRegionRepository(dispatcher: CoroutineDispatcher, regionDao: RegionDao): RegionRepository {
        // The implementation takes the DAO first and the dispatcher second, the reverse of this
        // function's parameter order.
        return RegionRepositoryImpl(regionDao, dispatcher)
    }
}
