package com.pritefen.menu.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class NavBarNotificationsConfig(
    @b_2("navbarNotifications") val notificationConfigurations: List<NotificationConfig>?
)
