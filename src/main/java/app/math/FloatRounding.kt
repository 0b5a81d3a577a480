/*
 * Rounds to the given number of decimals, e.g. 1.25f with 1 gives 1.3.
 */
package app.math

import kotlin.math.pow

fun Float.roundToDecimals(decimals: Int): Double {
    val multiplier = 10.0.pow(decimals)
    return Math.round(this * multiplier) / multiplier
}
