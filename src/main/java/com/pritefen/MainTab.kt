/*
 * Defines the main tabs, each pairing a position index with a tab id, an identifier string and a
 * reselect destination id. NO_CHANGES_NEEDED and STAY_ON_REGIO_OR_NEWS carry negative numbers
 * instead of resource ids.
 */
package com.pritefen

public enum class MainTab(val index: Int, val tabId: Int, val pageWorldIdentifier: String, val reselectDestination: Int) {

    NO_CHANGES_NEEDED(-2, -2, "", -2),
    NEWS(0, R.id.nieuwsFragment, "Nieuws", R.id.newsFragment),
    REGION(1, R.id.regioFragment, "Regio", R.id.fragmentLocationSave),
    VIDEO(2, R.id.videoFragment, "Video", R.id.homeFragment),
    FUN(3, R.id.funWorldFragment, "Fun", R.id.fragmentGameTabsTabs),
    SUPER_MENU(4, R.id.more_menu, "super_menu", R.id.more_menu),
    PODCASTS(5, R.id.podcastsFragment, "Podcasts", R.id.podcastsFragment),
    STAY_ON_REGIO_OR_NEWS(6, -1, "", -2);

    /**
     * fromTabId returns NEWS for a null id or when nothing matches. Otherwise it returns the last
     * match in declaration order, so -1 gives STAY_ON_REGIO_OR_NEWS.
     */
    public companion object {

        /**
         * Returns the tab whose tab id matches [tabId], or [NEWS] when none matches.
         * */
        fun fromTabId(tabId: Int?) = values().fold(null as MainTab?) { acc, next -> if (tabId == null) NEWS else if (next.tabId == tabId) next else acc } ?: NEWS
    }
}
