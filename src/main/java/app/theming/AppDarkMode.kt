/*
 * Maps each dark-mode choice to its stored preference string resource, its AppCompatDelegate night
 * mode and two labels, and resolves a saved preference back into one of the three modes.
 */
package app.theming

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.pritefen.R
import preferences.PreferenceHelper

enum class AppDarkMode(
    val preferenceKey: Int,
    val appDelegateMode: Int,
    val rnValue: String,
    val analytics: String
) {
    NIGHT_OFF(
        R.string.preference_value_night_off,
        AppCompatDelegate.MODE_NIGHT_NO,
        "light",
        "off"
    ),
    NIGHT_ON(
        R.string.preference_value_night_on,
        AppCompatDelegate.MODE_NIGHT_YES,
        "dark",
        "on"
    ),
    NIGHT_AUTO(
        R.string.preference_value_night_auto,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        "automatic",
        "auto"
    );


    companion object {
        /**
         * Reads the saved string under the dark-mode key; a missing entry and a null result both
         * fall back to the default value resource before matching.
         */
        fun fromPreferences(context: Context): AppDarkMode {
            val preferences = PreferenceHelper.getDefaultPreferences(context)
            val storedKey = preferences.getString(
                context.getString(R.string.preference_key_darkmode),
                context.getString(R.string.preference_value_night_default)
            ) ?: context.getString(R.string.preference_value_night_default)

            return fromPreferenceValue(context, storedKey)
        }

        /**
         * Compares value with each mode's resolved resource string in declaration order, and an
         * unrecognised value yields NIGHT_AUTO rather than an error.
         */
        fun fromPreferenceValue(context: Context, value: String): AppDarkMode {
            return values().firstOrNull { mode ->
                context.getString(mode.preferenceKey) == value
            } ?: NIGHT_AUTO
        }
    }
}
