/*
 * Dispatches PlayerLoaded and fatal PlayerError events for one audio media. The tracking key is
 * worked out once from the media id and playback type. Each event is assembled by the video
 * resolver event builder with AudioPlayer origin, default parameters and player content, then
 * converted with toMCDPGTrackingEvent before dispatch. The nested Factory holds the shared
 * dependencies and takes the per-media values on create.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingKeyFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.tracking.AmaliaVideoPlayerModernResolverTrackingEventBuilder
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.ext.toMCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaExternalTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEventName
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingSceneProvider

/**
 * Sends the tracking events of an audio player while its media is resolved: that the player
 * loads, and a fatal error if resolving fails. The events carry the playable's session id.
 */
public class AmaliaAudioPlayerModernResolverTrackingReducer internal constructor(
    mediaId: String,
    playbackType: PlaybackType,
    private val trackingParameters: AmaliaAudioTrackingParameters,
    trackingKeyFactory: AmaliaPlayerModernTrackingKeyFactory,
    private val dispatcher: AmaliaTrackingDispatcher,
    private val trackingSceneProvider: AmaliaPlayerTrackingSceneProvider,
) {
    /**
     * Computed once, so every event from this instance carries the same key.
     */
    private val trackingKey = trackingKeyFactory.create(mediaId, playbackType)

    /**
     * A new builder is made for each event from the same session id, key and scene provider, so
     * one event's additions never reach another.
     */
    private fun event(eventName: AmaliaPlayerTrackingEventName) =
        AmaliaVideoPlayerModernResolverTrackingEventBuilder(
            eventName = eventName,
            sessionId = trackingParameters.sessionId,
            propertiesProvider = AmaliaExternalTrackingPropertiesProvider(trackingKey = trackingKey),
            sceneProvider = trackingSceneProvider,
        ).withOrigin(AmaliaTrackingEventOrigin.AudioPlayer).withDefaultParameters().withPlayerContent()

    public fun onInitPlayer() {
        // Dispatched on every call. Nothing here stops a second PlayerLoaded from the same
        // instance.
        dispatcher.dispatch(event(AmaliaPlayerTrackingEventName.PlayerLoaded).build().toMCDPGTrackingEvent())
    }

    /**
     * Only fatal exceptions are tracked, as in the video player.
     */
    public fun onAmaliaException(amaliaException: AmaliaException) {
        // A non-fatal exception returns without dispatching anything.
        if (!amaliaException.isFatal) return
        // The error is added on top of the same base event that PlayerLoaded uses, and only then
        // built.
        dispatcher.dispatch(
            event(AmaliaPlayerTrackingEventName.PlayerError)
                .withPlayerError(amaliaException)
                .build()
                .toMCDPGTrackingEvent()
        )
    }

    /**
     * The constructor is internal, so only the SDK builds the factory. Callers get per-media
     * reducers from create.
     */
    public class Factory internal constructor(
        private val dispatcher: AmaliaTrackingDispatcher,
        private val trackingSceneProvider: AmaliaPlayerTrackingSceneProvider,
        private val trackingKeyFactory: AmaliaPlayerModernTrackingKeyFactory,
    ) {
        /**
         * mediaId and playbackType form the tracking key. trackingParameters supplies the session
         * id.
         */
        public fun create(
            mediaId: String,
            trackingParameters: AmaliaAudioTrackingParameters,
            playbackType: PlaybackType,
        ): AmaliaAudioPlayerModernResolverTrackingReducer =
            AmaliaAudioPlayerModernResolverTrackingReducer(
                mediaId = mediaId,
                playbackType = playbackType,
                trackingParameters = trackingParameters,
                trackingKeyFactory = trackingKeyFactory,
                dispatcher = dispatcher,
                trackingSceneProvider = trackingSceneProvider,
            )
    }
}
