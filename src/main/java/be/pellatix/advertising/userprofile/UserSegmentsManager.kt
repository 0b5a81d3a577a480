/*
 * Combines user segments from several delegate segment managers behind one cache. Callers read
 * segments at once from the cache. When the cache reports expiry, a coroutine on the io dispatcher
 * queries every delegate, merges their segment maps key by key and stores the merged map. The
 * delegate list must be set through setUserSegmentsManagers before a refresh runs, or that refresh
 * caches an empty map.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.coroutine.Dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UserSegmentsManager(
    private val segmentCache: SegmentCache = SegmentCache(),
    private val logger: Logger = Logger,
    private val dispatchers: Dispatchers = Dispatchers,
    private val scope: CoroutineScope = MainScope()
) : be.pellatix.advertising.userprofile.base.UserSegmentsManager {

    private var userSegmentsManagers: List<be.pellatix.advertising.userprofile.base.UserSegmentsManager> = emptyList()

    /**
     * Merges segment sets key by key. For example, result {"a":{"x"}} merged with
     * {"a":{"y"},"b":{"z"}} becomes {"a":{"x","y"},"b":{"z"}}. A new key gets a copy made by
     * toMutableSet, so later additions never change a delegate's own set.
     */
    private fun mergeSegmentsInto(
        newSegments: Map<String, Set<String>>,
        result: MutableMap<String, MutableSet<String>>
    ) {
        newSegments.forEach { newSegmentsForKey ->
            if (!result.containsKey(newSegmentsForKey.key)) {
                result[newSegmentsForKey.key] = newSegmentsForKey.value.toMutableSet()
            } else {
                result[newSegmentsForKey.key]!!.addAll(newSegmentsForKey.value)
            }
        }
    }

    override fun resetCache() {
        segmentCache.reset()
    }

    // Refreshes the cache in the background when expired; always returns the currently cached segments.
    override fun segments(): Map<String, Set<String>> {
        if (segmentCache.isExpired()) {
            // The launch does not block. This call returns the cache as it was, and refreshed data
            // only shows up on a later call, after put has run.
            scope.launch(
                dispatchers.io
            ) {
                val results: MutableMap<String, MutableSet<String>> = mutableMapOf()
                // Delegates are queried one after another in list order. The list is read when the
                // coroutine runs, not when segments was called.
                userSegmentsManagers.forEach { userSegmentsManager ->
                    logger.d("Received results for ${userSegmentsManager::class.java.name}")
                    mergeSegmentsInto(
                        result = results,
                        newSegments = userSegmentsManager.segments()
                    )
                }
                segmentCache.put(results)
                logger.d("Received all results")
            }
        }
        logger.d("returning cached segments")
        return segmentCache.cachedSegments
    }

    fun setUserSegmentsManagers(userSegmentsManagers: List<be.pellatix.advertising.userprofile.base.UserSegmentsManager>) {
        this.userSegmentsManagers = userSegmentsManagers
    }
}
