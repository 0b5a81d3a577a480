/*
 * Tracking for one article audio fetch. onInit creates a resolver tracking reducer for the
 * publication with the article playback type and reports the player's init. onError maps a failure
 * to an audio-type Amalia exception and reports it to that reducer. The Factory binds the shared
 * reducer factory and exception mapper, so callers only pass tracking parameters. onInit must run
 * before onError, because until then the reducer is null and errors are dropped.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.tracking

import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer

/**
 * The resolver tracking of one article audio player: the start of its fetch, and the fetch's
 * failure as the player's error.
 */
public class AmaliaArticleAudioResolverTracking internal constructor(
    private val trackingParameters: AmaliaAudioTrackingParameters,
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
    private val exceptionMapper: AmaliaNetworkExceptionMapper,
) {
    /**
     * This is null until onInit runs; a second onInit replaces it with a new reducer for the given
     * id.
     */
    private var reducer: AmaliaAudioPlayerModernResolverTrackingReducer? = null

    public fun onInit(publicationId: String) {
        reducer = resolverTrackingReducerFactory.create(
            mediaId = publicationId,
            trackingParameters = trackingParameters,
            playbackType = PlaybackType.Audio.Article,
        ).also { it.onInitPlayer() }
    }

    public fun onError(throwable: Throwable) {
        reducer?.onAmaliaException(exceptionMapper.toAmaliaException(throwable, AmaliaNetworkExceptionMapper.Type.Audio))
    }

    public class Factory internal constructor(
        private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
        private val exceptionMapper: AmaliaNetworkExceptionMapper,
    ) {
        public fun create(trackingParameters: AmaliaAudioTrackingParameters): AmaliaArticleAudioResolverTracking =
            AmaliaArticleAudioResolverTracking(trackingParameters, resolverTrackingReducerFactory, exceptionMapper)
    }
}
