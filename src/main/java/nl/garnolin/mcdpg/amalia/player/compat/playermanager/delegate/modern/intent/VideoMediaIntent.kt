/*
 * Describes what the compat player is asked to play as a sealed set of two cases, so a when can
 * cover both without an else. Url carries a ready stream address with its display metadata.
 * MyChannelsVideo carries only an embed type and an id to look up. Both cases expose optional
 * authorization and tracking settings at the interface level.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent

import nl.garnolin.mcdpg.amalia.core.core.model.ControlOptions
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters

/**
 * What the compat player is asked to play: a stream address, or a MyChannels embed that is resolved over the network.
 */
sealed interface VideoMediaIntent {
    /**
     * Null means no authorization level is given, which is MyChannelsVideo's default.
     */
    val authorizationOptions: AuthLevel?
    val trackingParameters: AmaliaVideoTrackingParameters?

    data class Url(
        val id: String,
        val streamUrl: String,
        val imageUrl: String?,
        val title: String?,
        val description: String?,
        val subtitle: String?,
        val isPremium: Boolean,
        val isLive: Boolean,
        val type: PlaybackType.Video,
        val shareUrl: String?,
        val publicationTimestamp: Long?,
        val duration: Long?,
        override val authorizationOptions: AuthLevel?,
        override val trackingParameters: AmaliaVideoTrackingParameters? = null
    ) : VideoMediaIntent

    /**
     * Only the embed type and id are required; the control and playback options default to their
     * no-argument instances.
     */
    data class MyChannelsVideo(
        val embedType: EmbedType,
        val mcId: String,
        val controlOptions: ControlOptions = ControlOptions(),
        val playbackOptions: PlaybackOptions = PlaybackOptions(),
        override val authorizationOptions: AuthLevel? = null,
        override val trackingParameters: AmaliaVideoTrackingParameters? = null
    ) : VideoMediaIntent {
        /**
         * [value] is the embed type's segment of the production info path (`v1/embed/<value>/<mcId>`).
         */
        enum class EmbedType(val value: String) {
            Video("video"),
            FoxSportsVideo("fox-sports-video")
        }
    }
}
