package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer

/**
 * Tracks the media that a queued audio action resolves before it plays: the player loads, and
 * a failed resolve is tracked as the audio player's error.
 */
internal class PlayAudioActionResolverTracking(
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
    private val networkExceptionMapper: AmaliaNetworkExceptionMapper,
) {
    fun onInit(
        mediaId: String,
        trackingParameters: AmaliaAudioTrackingParameters,
        playbackType: PlaybackType,
    ): AmaliaAudioPlayerModernResolverTrackingReducer =
        resolverTrackingReducerFactory.create(mediaId, trackingParameters, playbackType).also { it.onInitPlayer() }

    fun onError(reducer: AmaliaAudioPlayerModernResolverTrackingReducer, throwable: Throwable) {
        reducer.onAmaliaException(networkExceptionMapper.toAmaliaException(throwable, AmaliaNetworkExceptionMapper.Type.Audio))
    }
}
