/*
 * Describes an audio source for a MyChannels podcast episode, keyed by its id. Title, subtitle,
 * image and Omny ids are all derived from extra.podcastEpisode, so they stay null or empty until
 * that episode is set and isMetaDataAvailable reports whether it is.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.core.ext.toUTCDateTimeString
import nl.garnolin.mcdpg.amalia.model.NetworkState

/**
 * MyChannels podcast episode based media source.
 */
data class MyChannelsPodcastMediaSource
    (
    var id: String
) : AudioAmaliaMediaSource(TYPE) {

    var fetchState: NetworkState = NetworkState.Idle

    override val title: String?
        get() = extra?.podcastEpisode?.title

    // Joins the episode duration formatted by toHHmSS, then " | ", then the publication timestamp
    // as a UTC date-time string; null when no episode is set.
    override val subtitle: String?
        get() = extra?.podcastEpisode?.let {
            "${it.durationMs.toHHmSS()} | ${it.publicationTimeStampMs.toUTCDateTimeString()}"
        }

    override val imageUrl: String?
        get() = extra?.podcastEpisode?.image?.buildUrl()

    override val isMetaDataAvailable: Boolean
        get() = extra?.podcastEpisode != null

    override val uniqueIdentifier: String
        get() = "$TYPE:$id"

    // Falls back to an empty string when there is no episode or it has no clip id, so callers get
    // a non-null value.
    override val omnyClipId: String
        get() = extra?.podcastEpisode?.omnyStudioClipId ?: ""

    override val omnyOrgId: String
        get() = extra?.podcastEpisode?.organisationId ?: ""

    // Adds the type, id and fetch state to the superclass map.
    override fun toMap(): HashMap<String, Any?> {
        return super.toMap().apply {
            put(KEY_TYPE, TYPE)
            put(KEY_ID, id)
            put(KEY_FETCH_STATE, fetchState.toMap())
        }
    }

    companion object {
        const val TYPE = "podcast"
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_FETCH_STATE = "fetchState"
    }
}
