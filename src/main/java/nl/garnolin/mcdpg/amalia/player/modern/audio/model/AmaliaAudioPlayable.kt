package nl.garnolin.mcdpg.amalia.player.modern.audio.model

import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable

/**
 * An audio item the modern audio player plays: a radio stream, a podcast episode or an article's
 * audio. [duration] is in seconds, [publicationTimestamp] in milliseconds.
 */
@Parcelize
public data class AmaliaAudioPlayable(
    override val mediaId: String,
    override val type: PlaybackType.Audio,
    val url: String,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val imageUrl: String? = null,
    val duration: Long = 0L,
    val publicationTimestamp: Long = 0L,
    val isDownloadable: Boolean = false,
    override val isPremium: Boolean = false,
    val shareInfo: ShareInfo? = null,
    val descriptionHtml: String? = null,
    val analyticsParameters: Map<String, String>? = null,
    val trackingParameters: AmaliaAudioTrackingParameters? = null,
) : AmaliaPlayable {

    override val isLive: Boolean
        get() = type == PlaybackType.Audio.Radio
}
