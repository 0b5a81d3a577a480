/*
 * Gson model for the JSON object whose "navbarNotifications" array lists notification
 * configurations; the list may be null.
 */
package com.pritefen.menu.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NavBarNotificationsConfig(
    @SerializedName("navbarNotifications") val notificationConfigurations: List<NotificationConfig>?
)
