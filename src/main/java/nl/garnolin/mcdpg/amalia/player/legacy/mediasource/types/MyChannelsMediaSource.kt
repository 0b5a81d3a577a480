/*
 * Describes a video addressed by a MyChannels id, together with its fetch state, an optional user
 * and an embed type. reset clears the extra data and returns the fetch state to Idle. toMap adds
 * these fields on top of the map built by the superclass.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.core.model.User
import nl.garnolin.mcdpg.amalia.model.NetworkState

/**
 * Uses the MyChannels platform ID to play video.
 */
data class MyChannelsMediaSource
    (
    var mcId: String = "",
    var fetchState: NetworkState = NetworkState.Idle,
    var user: User? = null,
    var embedType: EmbedType = EmbedType.Video
) : VideoAmaliaMediaSource(TYPE) {

    // The type prefix keeps identifiers distinct across source kinds: mcId "abc" gives "mc:abc",
    // and the default empty mcId gives "mc:".
    override val uniqueIdentifier: String
        get() = "$TYPE:$mcId"

    /**
     * Reset transient state
     */
    fun reset() {
        extra = null
        fetchState = NetworkState.Idle
    }

    // Unlike MediaSourceExtra, every key is always written here, so a missing extra or user
    // appears as a present key with a null value.
    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_MC_ID, mcId)
        // The fetch state goes under the underscore-prefixed internal key, not a plain state key.
        put(INTERNAL_KEY_STATE, fetchState.toMap())
        put(KEY_EXTRA, extra?.toMap())
        // The embed type is exported as its string value, which fromValue maps back to the enum.
        put(KEY_EMBED_TYPE, embedType.value)
        put(KEY_USER, user?.toMap())
    }

    /**
     * What the MyChannels platform embeds: a plain video or a Fox Sports video.
     */
    enum class EmbedType(val value: String) {
        Video(EMBED_TYPE_VIDEO),
        FoxSportsVideo(EMBED_TYPE_FOX);

        /**
         * Matches on value, so "fox-sports-video" gives FoxSportsVideo, while "", "Video" or any
         * unknown string falls back to Video.
         */
        companion object {
            /** Any other value is a plain video. */
            fun fromValue(value: String): EmbedType = entries.firstOrNull { it.value == value } ?: Video
        }
    }

    companion object {
        const val INTERNAL_KEY_STATE = "_internal_state"

        const val DEFAULT_BRAND = "ad"

        const val EMBED_TYPE_VIDEO = "video"
        const val EMBED_TYPE_FOX = "fox-sports-video"

        const val KEY_MC_ID = "mcId"
        const val KEY_EXTRA = "extra"
        const val KEY_EMBED_TYPE = "embedType"
        const val KEY_AD_TAG_OPTIONS = "adTagOptions"
        const val KEY_USER = "user"

        const val KEY_BRAND = "brand"

        /** Static type identifier */
        const val TYPE = "mc"
    }
}
