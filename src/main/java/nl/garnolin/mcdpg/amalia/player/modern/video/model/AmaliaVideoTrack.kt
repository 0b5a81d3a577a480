package nl.garnolin.mcdpg.amalia.player.modern.video.model

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup

/**
 * A track of the playing video that the viewer may pick: a quality or a subtitle language.
 * [index] is the track's place in [mediaTrackGroup].
 */
public sealed interface AmaliaVideoTrack {
    public val index: Int
    public val name: String
    public val format: Format
    public val mediaTrackGroup: TrackGroup
    public val isSelected: Boolean

    public data class Video(
        override val index: Int,
        override val name: String,
        override val format: Format,
        override val mediaTrackGroup: TrackGroup,
        override val isSelected: Boolean,
        val bitrate: Long,
    ) : AmaliaVideoTrack

    public data class Subtitle(
        override val index: Int,
        override val name: String,
        override val format: Format,
        override val mediaTrackGroup: TrackGroup,
        override val isSelected: Boolean,
        val locale: String,
    ) : AmaliaVideoTrack
}
