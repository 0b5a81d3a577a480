/*
 * Describes a simple menu entry with title, link, icon set and tracking data, and chooses the icon
 * URL for the current theme.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class SectionMenuSimpleItem(
    val title: String?,
    val url: String?,
    val icons: SectionMenuItemIcon?,
    val trackingInfo: TrackingInfo?
) {
    /**
     * Returns an empty string when icons is null or the chosen variant is null, so dark mode with
     * only a light icon gives "".
     */
    fun getIconUrl(isAppInDarkMode: Boolean): String {
        return if (isAppInDarkMode) icons?.dark ?: return "" else icons?.light ?: return ""
    }
}
