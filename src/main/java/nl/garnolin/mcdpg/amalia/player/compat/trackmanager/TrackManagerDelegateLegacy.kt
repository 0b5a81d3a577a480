package nl.garnolin.mcdpg.amalia.player.compat.trackmanager

import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.tracks.TrackManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfo
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfoType

/**
 * Hands every call to the legacy player's track manager.
 */
internal class TrackManagerDelegateLegacy(
    private val trackManager: TrackManagerLegacy
) : TrackManagerDelegate {
    override fun getSelectedTrackInfo(type: AmaliaTrackInfoType): AmaliaTrackInfo? = trackManager.getSelectedTrackInfo(type)

    override fun selectTrack(trackInfo: AmaliaTrackInfo) = trackManager.selectTrack(trackInfo)

    override fun disableTrack(trackInfoType: AmaliaTrackInfoType) = trackManager.disableTrack(trackInfoType)

    override fun getSubtitleTrackInfos(): List<AmaliaTrackInfo> = trackManager.getSubtitleTrackInfos()

    override fun getVideoTrackInfos(): List<AmaliaTrackInfo> = trackManager.getVideoTrackInfos()

    override fun selectAdaptiveVideo() = trackManager.selectAdaptiveVideo()
}
