/*
 * Wraps color and font lookups so that a failed lookup returns a fallback value instead of
 * throwing.
 */
package nl.garnolin.mcdpg.amalia.assets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class AmaliaResources(private val context: Context) {

    fun getColor(@ColorRes res: Int): Int {
        return try {
            // Any exception, such as an unknown id, gives Color.TRANSPARENT, so callers can't tell
            // a failure apart from a real transparent color.
            ContextCompat.getColor(context, res)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    fun getFont(@FontRes res: Int): Typeface? {
        return try {
            // The result is null both when the lookup throws and when ResourcesCompat itself
            // returns null.
            ResourcesCompat.getFont(context, res)
        } catch (e: Exception) {
            null
        }
    }
}
