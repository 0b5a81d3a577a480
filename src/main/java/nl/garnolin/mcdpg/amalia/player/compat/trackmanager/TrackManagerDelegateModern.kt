package nl.garnolin.mcdpg.amalia.player.compat.trackmanager

import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfo
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfoType

/**
 * The compat player on the modern pipeline offers no track choice: it has no tracks to list and
 * ignores selections.
 */
internal class TrackManagerDelegateModern : TrackManagerDelegate {
    override fun getSelectedTrackInfo(type: AmaliaTrackInfoType): AmaliaTrackInfo? = null

    override fun selectTrack(trackInfo: AmaliaTrackInfo) = Unit

    override fun disableTrack(trackInfoType: AmaliaTrackInfoType) = Unit

    override fun getSubtitleTrackInfos(): List<AmaliaTrackInfo> = emptyList()

    override fun getVideoTrackInfos(): List<AmaliaTrackInfo> = emptyList()

    override fun selectAdaptiveVideo() = Unit
}
