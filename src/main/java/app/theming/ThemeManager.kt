/*
 * Reads and changes the app-wide night mode. setAppDarkMode saves the chosen mode's preference
 * string, applies its AppCompatDelegate mode and reports the change to analytics.
 * isDarkModeEnabled and getThemeName work out the current light or dark state from the delegate's
 * default mode, and use the system configuration when that mode defers to it.
 */
package app.theming

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import analytics2.AnalyticsService2
import com.pritefen.R
import preferences.PreferenceHelper

object ThemeManager {
    /**
     * Uses the system-wide Resources, so it reflects the device setting rather than any app-level
     * override.
     */
    private fun isSystemInDarkMode(): Boolean {
        val configuration = Resources.getSystem().configuration
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun trackDarkModeChange(appDarkMode: AppDarkMode) {
        AnalyticsService2.track(
            "clicks",
            hashMapOf<String, Any?>("darkModeSettings" to appDarkMode.analytics)
        )
        AnalyticsService2.setProperty("darkModeSettings", appDarkMode.analytics)
    }

    fun getThemeName(): String {
        return if (isDarkModeEnabled()) "dark" else "light"
    }

    fun isDarkModeEnabled(): Boolean {
        // Follow-system and unspecified modes fall to the else branch and so to the device
        // setting; auto-battery always counts as dark.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> true
            else -> isSystemInDarkMode()
        }
    }

    fun setAppDarkMode(appDarkMode: AppDarkMode, context: Context) {
        PreferenceHelper.getDefaultPreferences(context)
            .edit()
            .putString(
                context.getString(R.string.preference_key_darkmode),
                context.getString(appDarkMode.preferenceKey)
            )
            .apply()

        // Applied after saving, so fromPreferences reads the same mode that is now active.
        AppCompatDelegate.setDefaultNightMode(appDarkMode.appDelegateMode)

        trackDarkModeChange(appDarkMode)
    }
}
