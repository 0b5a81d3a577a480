package nl.garnolin.mcdpg.amalia.core.mediasource.types

import nl.garnolin.mcdpg.amalia.core.core.model.Ad

data class AdMediaSource(
    var adTag: Ad.RnAdTag? = null
) : VideoMediaSource(type = TYPE) {

    companion object {
        const val TYPE = "ad"

        const val KEY_ADTAG_KEY = "adTag"
    }

    override fun toMap(): HashMap<String, Any?> {
        return super.toMap().apply {
            put(KEY_ADTAG_KEY, adTag?.toMap())
        }
    }

    /**
     * A missing tag or URL gives "ad:null", so all such sources share one identifier.
     */
    override fun getUniqueIdentifier(): String {
        return "ad:${adTag?.url}"
    }
}
