package be.pellatix.advertising.userprofile.base.cache

import kotlinx.serialization.Serializable

/**
 * Stored as JSON text; date holds Date.toString() output, parsed back by CacheManager.expiration.
 */
@Serializable
internal data class CacheEntry(
    val value: String?,
    // The expiration date formatted in a string
    val date: String
)
