/*
 * Reads the user's segments and ids from UserProfileHandler on each call and packs them into
 * ad-tracking properties for the video player, with nothing cached between calls.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import userprofile.UserProfileHandler

object AdTrackingPropertiesProvider {
    fun getAdTrackingProperties(): MCDPGAdTrackingProperties {
        val userSegments: Map<String, Set<String>> = UserProfileHandler.getUserSegments()
        val userIds: Map<String, String> = UserProfileHandler.getUserIds()
        // Each segment set is joined with commas in the set's iteration order; a missing key
        // leaves the value null.
        val segments = userSegments["cxsg"]?.joinToString(",")
        val mobileSegments = userSegments["cxsg_m"]?.joinToString(",")
        val advertisingId = userIds["advertising_id"]
        val altetraId = userIds["altetra_id"]
        return MCDPGAdTrackingProperties(advertisingId, segments, mobileSegments, altetraId)
    }
}
