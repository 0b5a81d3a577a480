/*
 * Bottom navigation item that, on each click, publishes the tapped item and whether its badge is
 * showing to NavMenuBus, then sends a menu-click analytics event, all before the base click
 * handling runs. The margin and item layout come from app resources.
 */
package com.pritefen.menu.sausage

import analytics2.AnalyticsService2
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.R
import menu.NavMenuBus
import navbar.NavMenuItem
import navbar.NavMenuItemBundle

class SausageMenuItem(context: Context) : SausageMenuItemView(context) {

    override fun getItemDefaultMarginResId(): Int = R.dimen.navigation_bar_item_default_margin
    override fun getItemLayoutResId(): Int = R.layout.layout_navbar_item

    /**
     * Send selected NavMenuItem to channel
     */
    private fun trackItemSelection() {
        // A missing badge counts as no notification.
        val hasNotification = getBadge()?.isVisible ?: false

        // With no item data, 0 is passed as the menu id.
        val navMenuItem = NavMenuItem.findByMenuRes(getItemData()?.itemId ?: 0)

        // publish bundle
        NavMenuBus.send(NavMenuItemBundle(navMenuItem, hasNotification))

        // Analytics is sent only when a matching item with an analytics key is found; the label
        // falls back to that key when the item has no title.
        navMenuItem?.analyticsKey?.let { analyticsKey ->
            val itemText = getItemData()?.title?.toString() ?: analyticsKey
            logAnalyticsEvent(analyticsKey, itemText, hasNotification)
        }
    }

    private fun logAnalyticsEvent(analyticsKey: String, itemText: String, hasNotification: Boolean) {
        val map = hashMapOf<String, Any?>(
            "type" to "bottom_menu",
            "text" to itemText,
            "navigation_bar" to analyticsKey,
            "highlighted" to hasNotification
        )

        AnalyticsService2.trackMenuClick(map)
    }

    override fun performClick(): Boolean {
        trackItemSelection()
        // Tracking has already happened, so it fires even when the base click throws; the
        // exception is then recorded in Crashlytics and the click is still reported as handled.
        return try {
            super.performClick()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            true
        }
    }


}
