package prefs

import android.content.Context
import android.content.SharedPreferences
import preferences.PreferenceHelper

/**
 * The app's default preferences, for the popups' shown-once flags.
 */
object PreferencesProvider {
    fun get(context: Context): SharedPreferences = PreferenceHelper.getDefaultPreferences(context)
}
