/*
 * Works out which navigation menu items should show a notification.
 * findMenuItemsThatNeedsNotification fetches and parses remote config, then keeps configs whose
 * version is newer than the one stored in the DAO, whose time has not run out, and that suit the
 * app version. The parsed configs are cached in configurations, so
 * bumpLastClickedNotificationVersion finds an item only after a find call has run.
 */
package navbar

import com.pritefen.dynamicconfig.DynamicConfigLoaderImpl
import com.pritefen.dynamicconfig.DynamicConfigSource
import com.pritefen.menu.notifications.NotificationConfig
import app.data.dao.ArticleDao
import app.data.entity.ArticleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import versions.Version

class NavBarNotificationsService(
    private val dao: ArticleDao,
    private val dynamicConfigLoader: DynamicConfigSource = DynamicConfigLoaderImpl(),
    private val navBarMapper: NavBarConfigParser = GsonNavBarConfigParser()
) {
    companion object

    /**
     * This list is rebuilt on each find call; until the first find call,
     * bumpLastClickedNotificationVersion sees it empty and does nothing.
     */
    private val configurations = ArrayList<NotificationConfig>()

    /**
     * Each dot-separated part is compared as an integer in order, so "8.65.1" is compared as 8, 65 and 1.
     */
    private fun isAppVersionCompatible(minAppVersion: String?): Boolean {
        // "8.65.1" is the current app version name
        val currentVersionCode =
            try {
                "8.65.1".split(".").map { it.toInt() }
            } catch (e: NumberFormatException) {
                // If the current version can't be parsed, every config counts as compatible.
                return true
            }
        val minAppVersionCode =
            try {
                // A null or unparsable minimum version becomes [0].
                minAppVersion?.split(".")?.map { it.toInt() } ?: listOf(0)
            } catch (e: NumberFormatException) {
                // fail safe
                listOf(0)
            }
        return Version(currentVersionCode) >= Version(minAppVersionCode)
    }

    /**
     * Stores the current config version of the bundle's nav item, so that the item is no longer
     * reported by [findMenuItemsThatNeedsNotification] until its config version changes.
     */
    suspend fun bumpLastClickedNotificationVersion(bundle: NavMenuItemBundle) {
        withContext(Dispatchers.IO) {
            val navMenuItem = bundle.navMenuItem ?: return@withContext
            val config = configurations.firstOrNull { navMenuItem.itemId == it.id } ?: return@withContext
            dao.upsert(ArticleEntity(config.id, config.version))
        }
    }

    suspend fun findMenuItemsThatNeedsNotification(): List<NavMenuItem?> {
        configurations.clear()
        configurations.addAll(
            navBarMapper.parse(
                dynamicConfigLoader.fetchConfig()
            ),
        )

        // Stored versions are keyed by item id. An item never stored counts as version 0, so any
        // config version above 0 shows it.
        val mapOfItemConfigVersions = dao.getAll().associate { it.id to it.version }

        // validUntil is compared in seconds, so 1_700_000_000_123 ms becomes 1_700_000_000.
        val currentUnixTimestamp = System.currentTimeMillis() / 1000

        return configurations
            .filter {
                val configVersion = mapOfItemConfigVersions[it.id] ?: 0
                configVersion < it.version
            }.filter { currentUnixTimestamp < it.validUntil }
            .filter { isAppVersionCompatible(minAppVersion = it.minAppVersion) }
            .map {
                // A config id with no matching enum entry maps to null, and that null stays in the
                // result.
                NavMenuItem.findByItemId(it.id)
            }
    }
}
