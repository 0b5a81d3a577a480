package nl.garnolin.mcdpg.amalia.util.platform.sizeconverter

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent sizes to pixels for the device's display.
 */
public object SizeConverter {

    public fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
