package nl.garnolin.mcdpg.amalia.core.ext

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

/**
 * Tries to get the bound [AppCompatActivity] from the [Context].
 * If there is none, returns null.
 */
fun Context.activity(): AppCompatActivity? {
    var context: Context? = this
    // Unwraps ContextWrapper layers until an AppCompatActivity is found. Any other context, or a
    // null base, ends the search with null.
    while (context != null) {
        if (context is AppCompatActivity) {
            return context
        } else if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return null
}
