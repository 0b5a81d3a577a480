/*
 * Provides assorted shared helpers: the navbar notification service and its DAO, the rating use
 * case, the theming repository, the date formatter and the refresh throttle. The DAO provider
 * reads from the AppDatabase, and its result feeds the notification service; the throttle reads
 * its threshold from remote config.
 */
package app.di

import android.content.Context
import androidx.preference.PreferenceManager
import app.data.dao.ArticleDao
import app.remoteconfig.RemoteConfigSource
import app.text.DateFormatter
import app.theming.ThemingRepository
import app.theming.ThemingRepositoryImpl
import com.pritefen.db.AppDatabase
import navbar.NavBarNotificationsService
import refresh.RefreshThrottle
import rating.RatingUseCase

object MiscModule {
    fun provideNavBarNotificationRepository(
        navBarNotificationHistoryDao: ArticleDao,
    ): NavBarNotificationsService =
        NavBarNotificationsService(navBarNotificationHistoryDao)

    /**
     * The DAO is the database's navbarNotificationDao property, typed here as ArticleDao.
     */
    fun provideNavBarNotificationHistoryDao(
        appDatabase: AppDatabase,
    ): ArticleDao =
        appDatabase.navbarNotificationDao

    /**
     * RatingUseCase gets the app's default SharedPreferences, so what it stores lives in that
     * shared file.
     */
    fun provideSharedPreferencesStore(context: Context): RatingUseCase =
        RatingUseCase(PreferenceManager.getDefaultSharedPreferences(context))

    fun provideDefaultCache(): ThemingRepository =
        ThemingRepositoryImpl()

    fun provideDefaultStore(): DateFormatter =
        DateFormatter()

    /**
     * The threshold comes from the MINUTES_UNTIL_HARD_REFRESH remote config key, and 120 is passed
     * as the fallback, so with no remote value the throttle uses 120 minutes.
     */
    fun provideHardRefreshPolicy(remoteConfig: RemoteConfigSource): RefreshThrottle {
        return RefreshThrottle(
            hardThresholdInMinutes = remoteConfig.getLong2(
                "MINUTES_UNTIL_HARD_REFRESH",
                "120".toLong(),
            ),
        )
    }
}
