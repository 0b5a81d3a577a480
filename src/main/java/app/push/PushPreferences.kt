package app.push

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own push settings, such as the last known OS-level opt-in.
 */
object PushPreferences {
    private const val FILE_NAME = "push_preferences"

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
