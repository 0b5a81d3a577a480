/*
 * Tests whether a nullable millisecond timestamp plus a window lies after the current time; a null
 * timestamp gives false and a null window counts as zero.
 */
package com.pritefen.extension

fun Long?.isWithinOneDay(): Boolean {
    return isWithinThreshold(86400000L)
}

fun Long?.isWithinThreshold(threshold: Long?): Boolean {
    return this?.let { it + (threshold ?: 0L) > System.currentTimeMillis() } ?: false
}
