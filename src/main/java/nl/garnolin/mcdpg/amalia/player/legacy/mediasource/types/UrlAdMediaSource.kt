/*
 * Plays an ad from an ad tag, adding the tag's map to the base map and deriving its identifier
 * from the tag's url.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import nl.garnolin.mcdpg.amalia.model.Ad

data class UrlAdMediaSource(
    var adTag: Ad.Url? = null
) : AdMediaSource(type = TYPE) {

    companion object {
        const val TYPE = "ad"

        const val KEY_ADTAG_KEY = "adTag"
    }

    override fun toMap(): HashMap<String, Any?> {
        return super.toMap().apply {
            // Unlike extra, the key is written even when adTag is null, with a null value.
            put(KEY_ADTAG_KEY, adTag?.toMap())
        }
    }

    /**
     * With no adTag this yields "ad:null".
     */
    override val uniqueIdentifier: String
        get() = "ad:${adTag?.url}"
}
