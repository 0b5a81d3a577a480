package nl.garnolin.mcdpg.amalia.car.ui.tracking

import nl.garnolin.mcdpg.amalia.car.ui.player.CarMediaSource
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

/**
 * The resolver tracking of what the car asks to play: each podcast source starts a resolve, whose
 * failure is reported for the same episode. A radio source holds its playable already.
 */
internal class CarMediaResolverTracking(
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
) {
    private fun reducer(intent: AmaliaPodcastIntent) = resolverTrackingReducerFactory.create(
        mediaId = intent.id,
        trackingParameters = intent.trackingParameters,
        playbackType = PlaybackType.Audio.Podcast,
    )

    fun onLoad(source: CarMediaSource) {
        if (source is CarMediaSource.Podcast) reducer(source.intent).onInitPlayer()
    }

    fun onError(exception: AmaliaException, intent: AmaliaPodcastIntent) {
        reducer(intent).onAmaliaException(exception)
    }
}
