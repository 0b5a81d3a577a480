package com.pritefen.goalalert

import android.content.Context
import com.pritefen.MainApplication

/**
 * Whether the reader gets goal alerts: a flag kept in the goal alert's own preference file,
 * beside the selected teams. Off until the reader saves a selection of teams.
 */
class GoalAlertNotificationsStateStorage(
    private val context: Context = MainApplication.getInstance()
) {

    private val preferences
        get() = context.getSharedPreferences(
            GoalAlertSelectionLocalStorage.PERSISTENT_SECURE_STORAGE_LOCATION,
            Context.MODE_PRIVATE
        )

    fun isEnabled(): Boolean = preferences.getBoolean(NOTIFICATIONS_ENABLED_KEY, false)

    fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(NOTIFICATIONS_ENABLED_KEY, enabled).apply()
    }

    companion object {
        const val NOTIFICATIONS_ENABLED_KEY = "GOAL_ALERT_NOTIFICATIONS_ENABLED_KEY"
    }
}
