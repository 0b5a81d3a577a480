/*
 * Turns player lifecycle signals into tracking events and hands them to the tracking dispatcher.
 * Each event starts from a fresh builder that carries the session id, a tracking key built once
 * from the media id and playback type, the scene provider and the video player origin. Callers
 * then add content or error details before the event is converted and dispatched. Fatal exceptions
 * and player initialisation are the only signals that produce events. The nested Factory holds the
 * shared collaborators and creates a new session id when none is supplied.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.tracking

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingKeyFactory
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.ext.toMCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaExternalTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEventName
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingSceneProvider

/**
 * This reducer is responsible for sending the tracking events to the dispatcher.
 */
internal class AmaliaVideoPlayerModernResolverTrackingReducer(
    private val mediaId: String,
    private val playbackType: PlaybackType,
    private val trackingKeyFactory: AmaliaPlayerModernTrackingKeyFactory,
    private val dispatcher: AmaliaTrackingDispatcher,
    private val trackingSceneProvider: AmaliaPlayerTrackingSceneProvider,
    private val sessionId: String
) {

    /**
     * Built once when the reducer is created, so every event from this instance shares one key for
     * its media id and playback type.
     */
    private val trackingKey = trackingKeyFactory.create(mediaId, playbackType)

    /**
     * A new builder, and a new properties provider around the shared key, is made for each event,
     * so no state carries over between events; origin and default parameters are set before the
     * caller adds anything.
     */
    private fun createDefaultEventBuilder(
        eventName: AmaliaPlayerTrackingEventName
    ) =
        AmaliaVideoPlayerModernResolverTrackingEventBuilder(
            eventName = eventName,
            sessionId = sessionId,
            propertiesProvider = AmaliaExternalTrackingPropertiesProvider(
                trackingKey = trackingKey
            ),
            sceneProvider = trackingSceneProvider
        ).apply {
            withOrigin(AmaliaTrackingEventOrigin.VideoPlayer)
            withDefaultParameters()
        }

    /**
     * Events are converted to the dispatcher's event type first, because the dispatcher takes the
     * converted form rather than the player event.
     */
    private fun dispatch(event: AmaliaPlayerTrackingEvent) {
        dispatcher.dispatch(trackingEvent = event.toMCDPGTrackingEvent())
    }

    private fun onFatalError(amaliaException: AmaliaException) {
        dispatch(
            event = createDefaultEventBuilder(AmaliaPlayerTrackingEventName.PlayerError)
                .withPlayerContent()
                .withPlayerError(amaliaException = amaliaException)
                .build()
        )
    }

    /**
     * Non-fatal exceptions are dropped here and produce no tracking event at all.
     */
    fun onAmaliaException(amaliaException: AmaliaException) {
        if (amaliaException.isFatal) {
            onFatalError(amaliaException = amaliaException)
        }
    }

    /**
     * Sends a PlayerLoaded event that has content details but no error details.
     */
    fun onInitPlayer() {
        dispatch(
            event = createDefaultEventBuilder(AmaliaPlayerTrackingEventName.PlayerLoaded)
                .withPlayerContent()
                .build()
        )
    }

    /**
     * Holds the collaborators shared by every reducer it creates; sessionIdFactory is only
     * consulted when no session id is passed in.
     */
    internal class Factory(
        private val dispatcher: AmaliaTrackingDispatcher,
        private val trackingSceneProvider: AmaliaPlayerTrackingSceneProvider,
        private val trackingKeyFactory: AmaliaPlayerModernTrackingKeyFactory,
        private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider
    ) {
        /**
         * A null sessionId is replaced by sessionIdFactory.new(), so the reducer is always given a
         * non-null session id.
         */
        fun create(
            mediaId: String,
            playbackType: PlaybackType,
            sessionId: String?
        ) =
            AmaliaVideoPlayerModernResolverTrackingReducer(
                mediaId = mediaId,
                playbackType = playbackType,
                trackingKeyFactory = trackingKeyFactory,
                dispatcher = dispatcher,
                trackingSceneProvider = trackingSceneProvider,
                sessionId = sessionId ?: sessionIdFactory.new()
            )

        /**
         * Uses the playable's media id and type; a missing trackingParameters or a null
         * playerSessionId both lead to a newly created session id.
         */
        fun createForPlayable(playable: AmaliaVideoPlayable) =
            create(
                mediaId = playable.mediaId,
                playbackType = playable.type,
                sessionId = playable.trackingParameters?.playerSessionId
            )
    }
}
