/*
 * Lists the navigation menu items, each tied to a config id, a menu resource id and an analytics
 * key. The lookups return the first match, or null when nothing matches.
 */
package navbar

import com.pritefen.R

enum class NavMenuItem(val itemId: String, val menuRes: Int, val analyticsKey: String) {
    NEWS("news", R.id.nieuwsFragment, "news"),
    REGION("region", R.id.regioFragment, "region"),
    VIDEO("video", R.id.videoFragment, "video"),
    FUN("fun", R.id.funWorldFragment, "fun"),
    PODCASTS("podcasts", R.id.podcastsFragment, "podcasts");

    companion object {
        fun findByItemId(itemId: String) = NavMenuItem.entries.firstOrNull { it.itemId == itemId }

        fun findByMenuRes(menuRes: Int) = NavMenuItem.entries.firstOrNull { it.menuRes == menuRes }
    }
}
