package app.ads

import android.content.Context
import kotlin.math.roundToInt

/**
 * The display's own density: dp times density gives px, rounded to whole pixels.
 */
object DimensionConverterDefaults : DimensionConverter {
    override fun toDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density).roundToInt()

    override fun toPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
