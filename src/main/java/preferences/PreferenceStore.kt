package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own state kept between starts, in the default preferences.
 */
object PreferenceStore {
    fun getSharedPreferences(context: Context): SharedPreferences =
        PreferenceHelper.getDefaultPreferences(context)
}
