/*
 * Its profile name selects the cache file and the default asset folder.
 */
package be.pellatix.advertising.banner.config

import kotlinx.serialization.Serializable

@Serializable
class Platform(
    val profileName: String
)
