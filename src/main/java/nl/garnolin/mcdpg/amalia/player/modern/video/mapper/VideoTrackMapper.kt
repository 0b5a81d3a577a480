/*
 * Converts one track of a Media3 Tracks.Group, picked by index, into an AmaliaVideoTrack.Video or
 * AmaliaVideoTrack.Subtitle by reading that track's Format. A video track counts as selected when
 * its format id equals the id of the format now playing. A subtitle track instead takes its
 * selection state from the group. Private helpers build the display names: a quality label from
 * the height for video, and the track label for subtitles, tagged when the MIME type is a
 * closed-caption one.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.mapper

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack

internal class VideoTrackMapper {

    fun mapToVideoTrack(index: Int, group: Tracks.Group, currentVideoFormat: Format?): AmaliaVideoTrack.Video {
        val format = group.getTrackFormat(index)
        val trackGroup = group.mediaTrackGroup
        val name = getQualityName(format)
        // Format.bitrate is an Int that stays Format.NO_VALUE (-1) when the stream states no
        // bitrate; it is only widened to Long here.
        val bitRate = format.bitrate.toLong()
        val isSelected = format.id == currentVideoFormat?.id

        return AmaliaVideoTrack.Video(
            index = index,
            name = name,
            format = format,
            mediaTrackGroup = trackGroup,
            isSelected = isSelected,
            bitrate = bitRate,
        )
    }

    fun mapToSubtitleTrack(index: Int, group: Tracks.Group): AmaliaVideoTrack.Subtitle {
        val format = group.getTrackFormat(index)
        val trackGroup = group.mediaTrackGroup
        val name = getSubtitleName(format)
        val isSelected = group.isTrackSelected(index)
        val language = format.language ?: ""

        return AmaliaVideoTrack.Subtitle(
            index = index,
            name = name,
            format = format,
            mediaTrackGroup = trackGroup,
            isSelected = isSelected,
            locale = language,
        )
    }

    /**
     * For closed captions the suffix follows the label after a space, so label "English" gives
     * "English CC". Other tracks use the label alone, or an empty string when it is null.
     */
    private fun getSubtitleName(format: Format): String {
        val isCc = isClosedCaptions(format)

        val formatLabel = format.label
        return if (isCc) {
            "$formatLabel $CC_POSTFIX"
        } else {
            formatLabel ?: ""
        }
    }

    private fun isClosedCaptions(format: Format): Boolean {
        return format.sampleMimeType in listOf(
            MimeTypes.APPLICATION_CEA608,
            MimeTypes.APPLICATION_CEA708,
            MimeTypes.APPLICATION_MP4CEA608,
        )
    }

    /**
     * A height of 720 gives "720p".
     */
    private fun getQualityName(format: Format): String {
        return "${format.height}$P_POSTFIX"
    }

    companion object {
        private const val CC_POSTFIX = "CC"
        private const val P_POSTFIX = "p"
    }
}
