/*
 * Declares a single clear operation for wiping cached data.
 */
package app.ixrerix

interface CacheCleaner {
    fun clear()
}
