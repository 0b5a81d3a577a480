package com.pritefen.menu.notifications

import androidx.annotation.Keep
import c9.b_2

@Keep
data class NavBarNotificationsConfig(
    @b_2("navbarNotifications") val notificationConfigurations: List<NotificationConfig>?
)
