package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.model.Image

data class UrlMediaSource(
    /**
     * The URL to the media
     */
    var contentUri: String = "",

    /**
     * Optional field: Specify ad tag urls per source if needed
     */
    var adTag: Ad? = null,

    /**
     * Optional field: Specify whether the url is a live stream instead of a vod stream.
     */
    var isLive: Boolean = false,

    /**
     * Optional field: Specify the thumbnail url.
     */
    var thumbnail: String? = null,

    /**
     * Optional field: Specify the thumbnail image.
     */
    var thumbnailImage: Image? = null,

    /**
     * Specify the duration of the media.
     */
    var duration: Long = -1L,
): VideoAmaliaMediaSource(TYPE) {
    /**
     * Returns a uniquely identifiable string representation of this Object
     */
    override val uniqueIdentifier: String
        get() {
        // Only contentUri feeds the identifier, so sources sharing a URL but differing in ad,
        // thumbnail or duration get the same one.
        return "${TYPE}:${contentUri}"
    }

    override fun toMap(): HashMap<String, Any?> {
        // These entries are added to the map built by super.toMap().
        return super.toMap().apply {
            put(KEY_CONTENT_URI, contentUri)
            put(KEY_AD_TAG, adTag?.toMap())
            put(KEY_IS_LIVE, isLive)
            put(KEY_THUMBNAIL_URL, thumbnail)
            // Written as -1 when no duration was set.
            put(KEY_DURATION, duration)
            put(KEY_THUMBNAIL_IMAGE, thumbnailImage?.toMap())
        }
    }

    companion object {
        const val TYPE = "url"

        //Keys
        const val KEY_CONTENT_URI = "contentUri"
        const val KEY_AD_TAG = "adTag"
        const val KEY_IS_LIVE = "isLive"
        /**
         * The map key is "thumbnailUrl" even though the property is named thumbnail.
         */
        const val KEY_THUMBNAIL_URL = "thumbnailUrl"
        const val KEY_DURATION = "duration"
        const val KEY_THUMBNAIL_IMAGE = "thumbnailImage"
    }
}
