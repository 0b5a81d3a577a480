package nl.garnolin.mcdpg.amalia.player.modern.video.player

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoTrackMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTracks

/**
 * Manages track selection and storage for video playback.
 *
 * This class handles the selection, storage, and retrieval of video quality and subtitle tracks
 * for media playback. It maintains user preferences for track selection and provides
 * functionality to switch between available tracks.
 *
 * @property player ExoPlayer instance used for media playback
 * @property coroutineScope Scope for managing asynchronous operations
 * @property trackMapper Maps between ExoPlayer tracks and Amalia track representations
 * @property trackStorage Storage for persisting user track preferences
 */
@Suppress("TooManyFunctions")
internal class VideoPlayerTrackManager(
    private val player: ExoPlayer,
    private val coroutineScope: CoroutineScope,
    private val trackMapper: VideoTrackMapper,
    private val trackStorage: VideoPlayerTrackStorage,
) {
    private val subtitleType = C.TRACK_TYPE_TEXT
    private val videoType = C.TRACK_TYPE_VIDEO

    /**
     * Setup runs as a coroutine, so the player keeps its existing parameters until the stored
     * preferences have been read.
     */
    init {
        coroutineScope.launch {
            setupPreferredTracks(player)
        }
    }

    /**
     * Checks if there is a video track override in the provided ExoPlayer instance.
     *
     * @param exoPlayer [ExoPlayer] The ExoPlayer instance to check for video tracks.
     * @return `true` if a video track override exists, `false` otherwise.
     */
    private fun hasActiveVideoTrack(exoPlayer: ExoPlayer): Boolean {
        // Any override of the video type counts, whichever group or track it points to.
        return exoPlayer.trackSelectionParameters.overrides.any {
            it.key.type == videoType
        }
    }

    /**
     * Applies a track override for the specified track type.
     *
     * When this method is invoked, it clears existing overrides of the given type
     * and applies the provided track as an override.
     *
     * @param trackType [Int] Specifies the type of track to override (video or subtitle).
     * @param track [AmaliaVideoTrack] The track to override.
     */
    private fun overrideTrack(trackType: Int, track: AmaliaVideoTrack) {
        // Clearing overrides of this type first leaves exactly one override per type. Re-enabling
        // the type is needed because disableSubtitleTrack turns the text type off, and an override
        // on a disabled type would select nothing.
        player.trackSelectionParameters =
            player.trackSelectionParameters
                .buildUpon()
                .clearOverridesOfType(trackType)
                .setTrackTypeDisabled(trackType, false)
                .addOverride(TrackSelectionOverride(track.mediaTrackGroup, track.index))
                .build()
    }

    /**
     * Applies the user's preferred video track selection.
     *
     * This method retrieves the user's preferred video bitrate from storage and applies it.
     *
     * @param builder [TrackSelectionParameters.Builder] to modify.
     * @return The modified builder with the updated video track selection.
     */
    private suspend fun selectPreferredQualityTrack(
        builder: TrackSelectionParameters.Builder,
    ): TrackSelectionParameters.Builder {
        val preferredVideoTrack = trackStorage.getPreferredVideoBitrate()
        // "auto" is the value written by selectAdaptiveQuality. Any other value is a bitrate
        // string written by selectQualityTrack.
        if (preferredVideoTrack == "auto") {
            builder.clearOverridesOfType(videoType)
        } else {
            // A stored bitrate becomes a maximum, not an override, so new media still picks a
            // track at or below it. For example, "2500000" caps video at 2,500,000 bps. A value
            // that does not parse as an Int leaves the builder unchanged.
            preferredVideoTrack.toIntOrNull()?.let(builder::setMaxVideoBitrate)
        }
        return builder
    }

    /**
     * Applies the user's preferred subtitle track selection.
     *
     * This method retrieves the user's preferred subtitle track selection from storage and applies it.
     *
     * @param builder [TrackSelectionParameters.Builder] to modify.
     * @return The modified builder with the updated subtitle track selection.
     */
    private suspend fun selectPreferredSubtitleTrack(
        builder: TrackSelectionParameters.Builder,
    ): TrackSelectionParameters.Builder {
        val preferredSubtitleLang = trackStorage.getPreferredSubtitleLocale()
        // "off" is the value written by disableSubtitleTrack. Any other value is passed on as a
        // preferred text language.
        if (preferredSubtitleLang == "off") {
            builder.setTrackTypeDisabled(subtitleType, true)
        } else {
            builder.setPreferredTextLanguage(preferredSubtitleLang)
        }
        return builder
    }

    /**
     * Selects a preferred quality track.
     *
     * This method applies the given video track to the player's track selection parameters and
     * stores the user's preferred video bitrate.
     *
     * @param track [AmaliaVideoTrack.Video] to apply.
     */
    private fun selectQualityTrack(track: AmaliaVideoTrack.Video) {
        // The player changes at once. The bitrate is saved afterwards on the scope and becomes a
        // cap, not an exact track, the next time preferences are set up.
        overrideTrack(videoType, track)
        coroutineScope.launch {
            trackStorage.setPreferredVideoBitrate(track.bitrate.toString())
        }
    }

    /**
     * Selects a preferred subtitle track.
     *
     * This method applies the given subtitle track to the player's track selection parameters and
     * stores the user's preferred subtitle track.
     *
     * @param track [AmaliaVideoTrack.Subtitle] to apply.
     */
    private fun selectSubtitleTrack(track: AmaliaVideoTrack.Subtitle) {
        overrideTrack(subtitleType, track)
        coroutineScope.launch {
            trackStorage.setPreferredSubtitleLocale(track.locale)
        }
    }

    /**
     * Applies preferred subtitle and video quality tracks to the video player.
     *
     * This method retrieves the user's preferred subtitle and video quality settings, then applies them
     * to the player's track selection parameters.
     *
     * @param exoPlayer [ExoPlayer] instance to apply tracks to.
     */
    private suspend fun setupPreferredTracks(exoPlayer: ExoPlayer) {
        // The builder is taken from the parameters as they are before the storage reads suspend.
        // If the player's parameters change in the meantime, that newer selection is kept and the
        // stored preferences are not applied.
        val initialParameters = exoPlayer.trackSelectionParameters
        val trackSelectionParamsBuilder = initialParameters.buildUpon()
        val subtitleBuilder = selectPreferredSubtitleTrack(trackSelectionParamsBuilder)
        // Subtitle and quality preferences go into the same builder, so the player gets them in
        // one parameters update.
        val preferredParameters = selectPreferredQualityTrack(subtitleBuilder).build()
        if (exoPlayer.trackSelectionParameters == initialParameters) {
            exoPlayer.trackSelectionParameters = preferredParameters
        }
    }

    /**
     * Disables the subtitle track and stores "off" as the preferred subtitle locale.
     */
    fun disableSubtitleTrack() {
        player.trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(subtitleType, true)
                .build()
        coroutineScope.launch {
            trackStorage.setPreferredSubtitleLocale("off")
        }
    }

    /**
     * Retrieves all available tracks from the current media.
     *
     * This method extracts both subtitle and video tracks from the ExoPlayer's [currentTracks].
     * Video tracks are sorted by descending bitrate and deduplicated by name.
     *
     * @return [AmaliaVideoTracks] containing all available subtitle and video tracks.
     */
    fun getTracks(): AmaliaVideoTracks {
        val subtitleTracks = mutableListOf<AmaliaVideoTrack.Subtitle>()
        val videoTracks = mutableListOf<AmaliaVideoTrack.Video>()
        // The current video format is passed to the mapper only while a manual video override
        // exists. Otherwise it is null, so the mapper gets no current format during adaptive
        // playback.
        val adaptiveVideoTrack = player.videoFormat.takeIf { hasActiveVideoTrack(player) }
        player.currentTracks.groups.forEach { group ->
            when (group.type) {
                subtitleType -> {
                    // Each index is the track's position inside its group. Together with the group
                    // it identifies the track for a later TrackSelectionOverride.
                    subtitleTracks += (0 until group.length).map { index ->
                        trackMapper.mapToSubtitleTrack(index, group)
                    }
                }

                videoType -> {
                    videoTracks += (0 until group.length).map { index ->
                        trackMapper.mapToVideoTrack(index, group, adaptiveVideoTrack)
                    }
                }
            }
        }
        return AmaliaVideoTracks(
            subtitleTracks = subtitleTracks,
            videoTracks =
                videoTracks
                    .sortedByDescending { it.bitrate }
                    .distinctBy {
                        it.name
                    },
        )
    }

    /**
     * Lets the player choose the video quality adaptively.
     *
     * Clears any video track overrides, removes the maximum video bitrate limit and stores
     * "auto" as the preferred video bitrate.
     */
    fun selectAdaptiveQuality() {
        player.trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(videoType)
                .setMaxVideoBitrate(Int.MAX_VALUE)
                .build()
        coroutineScope.launch {
            trackStorage.setPreferredVideoBitrate("auto")
        }
    }

    /**
     * Selects a preferred track and stores the result for future use.
     *
     * Depending on the type of the given track, this calls either selectSubtitleTrack
     * or selectQualityTrack.
     *
     * @param track The track that should be selected
     */
    fun selectTrack(track: AmaliaVideoTrack) {
        when (track) {
            is AmaliaVideoTrack.Subtitle -> selectSubtitleTrack(track)
            is AmaliaVideoTrack.Video -> selectQualityTrack(track)
        }
    }

    /**
     * Factory for creating [VideoPlayerTrackManager] instances.
     *
     * @property mainDispatcher [CoroutineDispatcher] for coroutine scope
     * @property trackMapper Maps between ExoPlayer tracks and Amalia track representations
     * @property trackStorage Storage for persisting user track preferences
     */
    class Factory(
        private val mainDispatcher: CoroutineDispatcher,
        private val trackMapper: VideoTrackMapper,
        private val trackStorage: VideoPlayerTrackStorage,
    ) {
        /**
         * Creates a new [VideoPlayerTrackManager] instance with the given [ExoPlayer].
         *
         * @param exoPlayer The player to manage tracks for
         * @return A new VideoPlayerTrackManager instance
         */
        fun create(exoPlayer: ExoPlayer): VideoPlayerTrackManager {
            // Each manager gets its own scope on the main dispatcher, shared with the init setup
            // and the storage writes.
            return VideoPlayerTrackManager(
                player = exoPlayer,
                coroutineScope = CoroutineScope(mainDispatcher),
                trackMapper = trackMapper,
                trackStorage = trackStorage,
            )
        }
    }
}
