/*
 * Builds the tag push chain. The database's activeRegionDao serves as the TagPushDao, and the
 * repository wraps it with a context. The use case combines that repository, the namespace mapper
 * and the PushPermissionManager from AppModule. That use case finally goes into
 * PushSubscriptionProvider, so the DAO, repository and use case must be created in that order.
 */
package app.di

import android.content.Context
import app.data.dao.TagPushDao
import app.push.channels.PushPermissionManager
import app.push.tagpush.TagPushNamespaceMapper
import app.push.tagpush.TagPushRepository
import app.push.tagpush.TagPushRepositoryImpl
import app.push.tagpush.TagPushUseCase
import com.pritefen.db.AppDatabase
import com.pritefen.mcdpg.PushSubscriptionProvider

object TagPushModule {
    fun provideTagPushHandler(tagPushUseCase: TagPushUseCase): PushSubscriptionProvider {
        return PushSubscriptionProvider(tagPushUseCase)
    }

    /**
     * The TagPushDao is the database's activeRegionDao property.
     */
    fun provideTagPushDao(appDatabase: AppDatabase): TagPushDao =
        appDatabase.activeRegionDao

    fun provideTagPushNamespaceMapper(): TagPushNamespaceMapper {
        return TagPushNamespaceMapper()
    }

    fun provideTagPushRepository(
        context: Context,
        tagPushDao: TagPushDao,
    ): TagPushRepository {
        // The implementation takes the DAO first and the context second, the reverse of this
        // function's parameter order.
        return TagPushRepositoryImpl(tagPushDao, context)
    }

    fun provideTagPushUseCase(
        tagPushRepository: TagPushRepository,
        tagPushNamespaceMapper: TagPushNamespaceMapper,
        pushPermissionManager: PushPermissionManager,
    ): TagPushUseCase {
        return TagPushUseCase(tagPushRepository, tagPushNamespaceMapper, pushPermissionManager)
    }
}
