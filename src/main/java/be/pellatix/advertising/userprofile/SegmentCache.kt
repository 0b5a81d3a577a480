/*
 * Keeps the last segment map together with the time it was stored, and reports it expired fifteen
 * minutes after put. reset zeroes the time, so isExpired is true right away.
 */
package be.pellatix.advertising.userprofile

import java.util.Calendar

class SegmentCache {

    companion object {

        private const val CACHE_EXPIRATION = 1000 * 60 * 15
    }

    private var timeInCache = 0L

    private var cached: Map<String, Set<String>> = mapOf()

    fun isExpired(): Boolean {
        return Calendar.getInstance().timeInMillis > timeInCache + CACHE_EXPIRATION
    }

    fun put(segments: Map<String, Set<String>>) {
        this.cached = segments
        timeInCache = Calendar.getInstance().timeInMillis
    }

    val cachedSegments: Map<String, Set<String>> get() =  cached

    fun reset() {
        this.cached = mapOf()
        timeInCache = 0
    }
}
