package nl.garnolin.mcdpg.amalia.core.ext

import android.content.Context
import android.util.DisplayMetrics
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

/**
 * Scales by densityDpi / 160. For example, densityDpi 480 gives a factor of 3, so 8f becomes 24f.
 */
fun Float.dp(context: Context): Float {
    return this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

/**
 * The pixels of a number of dp on the SDK's context, the same scale as [dp].
 */
fun getDp(dp: Int): Float = dp.toFloat().dp(AmaliaSdk.context)
