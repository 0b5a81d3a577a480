package nl.garnolin.mcdpg.amalia.player.compat.trackmanager

import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfo
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfoType

/**
 * The video, audio and subtitle tracks of a compat player, and the choice among them.
 */
interface TrackManagerDelegate {
    fun getSelectedTrackInfo(type: AmaliaTrackInfoType): AmaliaTrackInfo?

    fun selectTrack(trackInfo: AmaliaTrackInfo)

    fun disableTrack(trackInfoType: AmaliaTrackInfoType)

    fun getSubtitleTrackInfos(): List<AmaliaTrackInfo>

    fun getVideoTrackInfos(): List<AmaliaTrackInfo>

    fun selectAdaptiveVideo()
}
