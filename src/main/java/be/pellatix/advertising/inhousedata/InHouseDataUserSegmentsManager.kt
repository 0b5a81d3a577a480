/*
 * Provides no segments: segments always returns an empty map and resetCache does nothing.
 */
package be.pellatix.advertising.inhousedata

import be.pellatix.advertising.userprofile.base.UserSegmentsManager

class InHouseDataUserSegmentsManager : UserSegmentsManager {
    override fun segments(): Map<String, Set<String>> = emptyMap()
    override fun resetCache() {}
}
