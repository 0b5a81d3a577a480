/*
 * The body from which the ad service picks a video's ad tag. Production, player and targeting
 * values are grouped into nested serializable classes. Every field after startingMethod has a
 * default, so a request can be built from the four required strings alone.
 */
package nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto

import kotlinx.serialization.Serializable

/**
 * What the ad service needs to pick the ads of a video play: the production, the player and the
 * viewer's targeting values.
 */
@Serializable
public data class AmaliaVideoAdTagRequest(
    val adTagUrl: String,
    val playerPlaybackMode: String,
    val playerSessionId: String,
    val startingMethod: String,
    val tcString: String? = null,
    val contentUrl: String? = null,
    val contentDuration: Long = 0L,
    val contentAdsEnabled: Boolean = false,
    val contentLive: Boolean = false,
    val contentChannel: Resource? = null,
    val contentShow: Resource? = null,
    val contentProduction: Resource? = null,
    val playerOptions: PlayerOptions? = null,
    val properties: AdTagProperties? = null,
) {
    /**
     * The same shape is reused for channel, show and production: an id and a name each.
     */
    @Serializable
    public data class Resource(val id: String, val name: String)

    @Serializable
    public data class PlayerOptions(
        val autoMute: Boolean,
        val autoPlay: Boolean,
        val supportsStickyAds: Boolean,
    )

    /**
     * By default there are no segments and no user, and subsequentPlay is false.
     */
    @Serializable
    public data class AdTagProperties(
        val segment1: String? = null,
        val segment2: String? = null,
        val subsequentPlay: Boolean = false,
        val user: User? = null,
    ) {
        @Serializable
        public data class User(val advertisingId: String? = null, val dmpId: String? = null)
    }
}
