package navbar

import com.pritefen.R

/**
 * itemId must equal the config id, which is also the key stored by the DAO.
 */
enum class NavMenuItem(val itemId: String, val menuRes: Int, val analyticsKey: String) {
    NEWS("news", R.id.navigation_news, "news"),
    REGION("region", R.id.navigation_region, "region"),
    VIDEO("video", R.id.navigation_video, "video"),
    FUN("fun", R.id.navigation_fun, "fun"),
    PODCASTS("podcasts", R.id.navigation_podcasts, "podcasts");

    companion object {
        /**
         * Returns null when no entry has this id.
         */
        fun findByItemId(itemId: String) = NavMenuItem.entries.firstOrNull { it.itemId == itemId }

        fun findByMenuRes(menuRes: Int) = NavMenuItem.entries.firstOrNull { it.menuRes == menuRes }
    }
}
