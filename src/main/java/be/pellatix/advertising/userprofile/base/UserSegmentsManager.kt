package be.pellatix.advertising.userprofile.base

/**
 * The user's segments that a user-profile service knows, by segment type.
 */
interface UserSegmentsManager {
    fun segments(): Map<String, Set<String>>

    fun resetCache()
}
