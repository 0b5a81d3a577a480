package pritefen.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Helper class wrapping Criteo's use of [SharedPreferences].
 */
open class CriteoPreferences(private val context: Context) {

    /**
     * Returns application-wide preferences.
     */
    open val application: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Returns Criteo's internal preferences.
     */
    open val internal: SharedPreferences by lazy {
        // The file name is fixed. Changing it opens a different preferences file and leaves
        // earlier data unread.
        context.getSharedPreferences("com.criteo.publisher.sdkSharedPreferences", Context.MODE_PRIVATE)
    }

}
