/*
 * Reads the "popup_new_search" flag through PreferencesProvider. It defaults to true, so the popup
 * shows until disableNewSearchPopup stores false.
 */
package app.popup

import android.content.Context
import prefs.PreferencesProvider

/**
 * Stores whether the new search popup should be shown.
 */
class SearchPopupPreferences(private val context: Context) {

    fun shouldShowNewSearchPopup(): Boolean {
        val preferences = PreferencesProvider.get(context)
        return preferences.getBoolean("popup_new_search", true)
    }

    fun disableNewSearchPopup() {
        PreferencesProvider.get(context)
            .edit()
            .putBoolean("popup_new_search", false)
            .apply()
    }
}
