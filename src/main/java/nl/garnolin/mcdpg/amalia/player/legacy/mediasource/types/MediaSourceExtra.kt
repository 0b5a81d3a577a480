/*
 * Holds optional metadata attached to a media source (production info, ad response, clip and
 * podcast episode) and flattens it into a string-keyed map through toMap. Fields are mutable, so
 * the map reflects their values at the time of the call.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import androidx.annotation.Keep
import java.io.Serializable
import java.util.HashMap
import nl.garnolin.mcdpg.amalia.model.AdResponse
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.model.Emittable
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

/**
 * Container object for dynamic/volatile data associated with a media source. Resides often inside
 * a media source implementation. Use [toMap] to export this object.
 */
@Keep
data class MediaSourceExtra
    (
    var productionInfo: ProductionInfo? = null,
    var adResponse: AdResponse? = null,
    var clip: Clip? = null,
    var podcastEpisode: MyChannelsPodcastEpisode? = null
) : Serializable, Emittable {

    // Builds a fresh map on each call; a null field adds no key at all rather than a null value.
    override fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()

        productionInfo?.let {
            map[KEY_PRODUCTION_INFO] = it.toMap()
        }

        adResponse?.let {
            // Only the response's result is exported, and an ad response whose result is null adds
            // no ad tag key.
            it.result?.let { result ->
                map[KEY_AD_TAG] = result.toMap()
            }
        }

        clip?.let {
            map[KEY_OMNY_CLIP] = it.toMap()
        }

        podcastEpisode?.let {
            map[KEY_PODCAST_EPISODE] = it.toMap()
        }

        return map
    }

    // These strings are the keys toMap writes, so changing one changes the exported map shape.
    companion object {
        const val KEY_PRODUCTION_INFO = "productionInfo"
        const val KEY_AD_TAG = "adTag"
        const val KEY_OMNY_CLIP = "omnyClip"
        const val KEY_PODCAST_EPISODE = "podcastEpisode"
    }
}
