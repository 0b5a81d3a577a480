/*
 * Describes a live radio stream for the legacy player and turns it into a key-value map. The map
 * adds the stream's fields to the parent's map.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import java.util.HashMap

/**
 * A radio station's live audio stream.
 */
data class RadioMediaSource(
    override val uniqueIdentifier: String,
    var stream: String,
    override val imageUrl: String,
    override val title: String,
    override val subtitle: String? = null
) : AudioAmaliaMediaSource(TYPE) {

    /**
     * Metadata is always reported available, and the clip and org ids are empty, so the parent's
     * throwing getters are never reached.
     */
    override val isMetaDataAvailable: Boolean
        get() = true

    override val omnyClipId: String
        get() = ""

    override val omnyOrgId: String
        get() = ""

    /**
     * The id key holds uniqueIdentifier. Subtitle is put even when null, so the key is present
     * with a null value.
     */
    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_ID, uniqueIdentifier)
        put(KEY_STREAM, stream)
        put(KEY_IMAGE_URL, imageUrl)
        put(KEY_TITLE, title)
        put(KEY_SUBTITLE, subtitle)
    }

    companion object {
        const val TYPE = "radio"

        const val KEY_ID = "id"
        const val KEY_STREAM = "stream"
        const val KEY_IMAGE_URL = "imageUrl"
        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
    }
}
