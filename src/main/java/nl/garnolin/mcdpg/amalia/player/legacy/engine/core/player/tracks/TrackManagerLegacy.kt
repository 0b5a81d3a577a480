/*
 * Reads the player's current tracks, splits them by type and turns them into AmaliaTrackInfo lists
 * and selections for callers. Selecting or disabling a track is passed on to the player, and the
 * chosen subtitle locale or video bitrate is written to TrackManagerPreferences. Every track view
 * is a getter that is read again from playerManager.player on each access, so no track state is
 * kept here. A missing player gives empty tracks, null selections or an empty override map.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.tracks

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.exo.AmaliaPlayerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfo
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.track.AmaliaTrackInfoType

class TrackManagerLegacy(
    private val playerManager: PlayerManagerLegacy,
    val trackManagerPrefs: TrackManagerPreferences,
    private val trackInfoFactory: AmaliaTrackInfoFactory,
) {

    /**
     * The player is looked up on every access, so a player replaced in playerManager is picked up
     * without rebuilding this object.
     */
    private val amaliaPlayer: AmaliaPlayerLegacy?
        get() = playerManager.player

    private val audioTracks: Tracks
        get() = Tracks(tracks.groups.filter { it.type == AmaliaTrackInfoTypeMapper.toExoTrackType(AmaliaTrackInfoType.Audio) })

    /**
     * When the video quality switch feature is off this is empty, so getVideoTrackInfos returns an
     * empty list and getSelectedTrackInfo(Video) returns null.
     */
    private val videoTracks: Tracks
        get() = if (trackManagerPrefs.isVideoQualitySwitchEnabled) Tracks(tracks.groups.filter { it.type == AmaliaTrackInfoTypeMapper.toExoTrackType(AmaliaTrackInfoType.Video) }) else Tracks.EMPTY

    /**
     * When HLS subtitles are disabled this is empty, so both subtitle listing and the selected
     * subtitle come back empty or null.
     */
    private val subtitleTracks: Tracks
        get() = if (trackManagerPrefs.isHlsSubtitlesEnabled) Tracks(tracks.groups.filter { it.type == AmaliaTrackInfoTypeMapper.toExoTrackType(AmaliaTrackInfoType.Subtitle) }) else Tracks.EMPTY

    private val tracks: Tracks
        get() = amaliaPlayer?.currentTracks ?: Tracks.EMPTY

    // The last matching subtitle track wins
    private val selectedSubtitleTrackInfo: AmaliaTrackInfo?
        get() {
            var trackInfo: AmaliaTrackInfo? = null
            // A track counts only if it is both supported and selected. Unsupported tracks are
            // skipped even when the player marks them selected.
            subtitleTracks.forEach { index, group, format ->
                if (group.isTrackSupported(index) && group.isTrackSelected(index)) {
                    trackInfo = trackInfoFactory.createTrackInfo(index, group, format)
                }
            }
            return trackInfo
        }

    /**
     * The index passed on is relative to its group, not to all tracks. For example, two groups of
     * three tracks yield indices 0, 1, 2, 0, 1, 2.
     */
    private fun Tracks.forEach(lambda: (Int, Tracks.Group, Format) -> Unit) {
        for (group in groups) {
            repeat(group.length) { index ->
                val format = group.getTrackFormat(index)
                lambda(index, group, format)
            }
        }
    }

    fun getSelectedTrackInfo(type: AmaliaTrackInfoType): AmaliaTrackInfo? {
        return when (type) {
            // Video and audio are matched against the format the player reports as currently
            // playing, not against selection flags. If no format is playing, the result is null.
            AmaliaTrackInfoType.Video -> amaliaPlayer?.currentVideoFormat?.let { getSelectedPlayingTrackInfo(it, videoTracks) }
            AmaliaTrackInfoType.Subtitle -> selectedSubtitleTrackInfo
            AmaliaTrackInfoType.Audio -> amaliaPlayer?.currentAudioFormat?.let { getSelectedPlayingTrackInfo(it, audioTracks) }
            AmaliaTrackInfoType.Unknown -> null
        }
    }

    // The last track whose format id matches the playing format wins
    private fun getSelectedPlayingTrackInfo(playingFormat: Format, tracks: Tracks): AmaliaTrackInfo? {
        var trackInfo: AmaliaTrackInfo? = null
        tracks.forEach { index, group, format ->
            if (playingFormat.id == format.id) {
                trackInfo = trackInfoFactory.createTrackInfo(index, group, format)
            }
        }
        return trackInfo
    }

    private fun selectSubtitleTrack(trackInfo: AmaliaTrackInfo) {
        amaliaPlayer?.overrideTrack(trackInfo)
        // The preferences reduce the locale to its language part before caching it.
        trackManagerPrefs.setPreferredSubtitleLocale(trackInfo.locale)
    }

    private fun selectVideoTrack(trackInfo: AmaliaTrackInfo) {
        amaliaPlayer?.overrideTrack(trackInfo)
        // The bitrate is stored as text so it shares one key with the VIDEO_BITRATE_AUTO marker.
        trackManagerPrefs.setPreferredVideoBitrate(trackInfo.bitrate.toString())
    }

    private fun Tracks.toTrackInfos(): List<AmaliaTrackInfo> {
        val trackInfos = mutableListOf<AmaliaTrackInfo>()
        this.forEach { index, group, format ->
            trackInfos.add(trackInfoFactory.createTrackInfo(index, group, format))
        }
        return trackInfos
    }

    fun selectTrack(trackInfo: AmaliaTrackInfo) {
        // Audio and Unknown are ignored: no override is applied and no preference is stored.
        when (trackInfo.type) {
            AmaliaTrackInfoType.Video -> selectVideoTrack(trackInfo)
            AmaliaTrackInfoType.Subtitle -> selectSubtitleTrack(trackInfo)
            AmaliaTrackInfoType.Audio,
            AmaliaTrackInfoType.Unknown,
            -> { }
        }
    }

    /**
     * Disables the tracks of the specified type on the player.
     *
     * For subtitles, the preferred subtitle locale is also stored as "off".
     *
     * @param trackInfoType The type of track to disable.
     */
    fun disableTrack(trackInfoType: AmaliaTrackInfoType) {
        amaliaPlayer?.disableTrack(trackInfoType)
        if (trackInfoType == AmaliaTrackInfoType.Subtitle) {
            // The string goes through the same language extraction as a real locale before it is
            // cached.
            trackManagerPrefs.setPreferredSubtitleLocale("off")
        }
    }

    /**
     * Retrieves the overrides for a specified track type.
     *
     * This function looks through the track override mappings and returns the ones matching the given track type.
     * If no player instance is available, an empty map is returned.
     *
     * @param type The type of track to filter.
     * @return A map linking track types to their override definitions.
     */
    fun getOverrides(type: AmaliaTrackInfoType): Map<AmaliaTrackInfoType, TrackSelectionOverride> {
        val currentPlayer = amaliaPlayer ?: return emptyMap()
        val map = hashMapOf<AmaliaTrackInfoType, TrackSelectionOverride>()
        // The result is keyed by type and every kept entry has the requested type. So the map
        // holds at most one entry, and when several groups of that type are overridden, the last
        // one iterated wins.
        currentPlayer.trackOverrides.filterKeys { AmaliaTrackInfoTypeMapper.toAmaliaTrackInfoType(it.type) == type }.forEach { (trackGroup, override) ->
            map[AmaliaTrackInfoTypeMapper.toAmaliaTrackInfoType(trackGroup.type)] = override
        }
        return map
    }

    fun getSubtitleTrackInfos(): List<AmaliaTrackInfo> {
        return subtitleTracks.toTrackInfos()
    }

    fun getVideoTrackInfos(): List<AmaliaTrackInfo> {
        // Sorting by bitrate first lets distinctBy keep the highest-bitrate track per name. For
        // example, two tracks named alike at 2000000 and 1500000 leave only 2000000.
        return videoTracks
            .toTrackInfos()
            .sortedByDescending { it.bitrate }
            .distinctBy { it.name }
    }

    fun selectAdaptiveVideo() {
        // Storing the auto marker replaces any saved bitrate, so later reads return "auto" instead
        // of a number.
        amaliaPlayer?.setVideoTrackAuto()
        trackManagerPrefs.setPreferredVideoBitrate(TrackManagerPreferences.VIDEO_BITRATE_AUTO)
    }

    class Factory {
        fun create(playerManager: PlayerManagerLegacy): TrackManagerLegacy {
            // Default arguments make the new preferences resolve their dependencies from the Koin
            // context, so that context must already be set up.
            return TrackManagerLegacy(playerManager, TrackManagerPreferences(), AmaliaTrackInfoFactory())
        }
    }
}
