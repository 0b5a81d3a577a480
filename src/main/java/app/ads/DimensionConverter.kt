/*
 * Converts between pixels and dp, both ways, using a Context.
 */
package app.ads

import android.content.Context

interface DimensionConverter {
    fun toDp(context: Context, px: Int): Int
    fun toPx(context: Context, dp: Int): Int
}
