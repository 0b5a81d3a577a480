/*
 * Holds at most one resolver tracking reducer at a time. onInit creates one for an episode id with
 * the podcast playback type and immediately reports the player's init; onError forwards an
 * exception to the most recent reducer. An onError before any onInit is dropped. The nested
 * Factory builds a fresh instance per use from the shared reducer factory.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.tracking

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer

/**
 * The resolver tracking of one episode that the playlist embed starts: the start of its resolve,
 * and the resolve's failure as the player's error.
 */
internal class PodcastPlaylistEmbedResolverTracking(
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
) {
    private var reducer: AmaliaAudioPlayerModernResolverTrackingReducer? = null

    /**
     * Each call replaces the reducer, so later errors are reported against the newest episode.
     */
    fun onInit(intentPlayItemId: String, trackingParameters: AmaliaAudioTrackingParameters) {
        reducer = resolverTrackingReducerFactory.create(
            mediaId = intentPlayItemId,
            trackingParameters = trackingParameters,
            playbackType = PlaybackType.Audio.Podcast,
        ).also { it.onInitPlayer() }
    }

    fun onError(error: AmaliaException) {
        // Does nothing while no reducer has been created.
        reducer?.onAmaliaException(error)
    }

    class Factory(
        private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
    ) {
        fun create(): PodcastPlaylistEmbedResolverTracking = PodcastPlaylistEmbedResolverTracking(resolverTrackingReducerFactory)
    }
}
