/*
 * Collects the name, origin and string parameters of one player tracking event and freezes them
 * into an AmaliaPlayerTrackingEvent. Each with call fills its keys and returns the builder, so
 * calls chain in any order before build.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.tracking

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaExternalTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEventName
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingSceneProvider

/**
 * Builds one tracking event of a video player while it resolves its media.
 */
internal class AmaliaVideoPlayerModernResolverTrackingEventBuilder(
    private val eventName: AmaliaPlayerTrackingEventName,
    private val sessionId: String,
    private val propertiesProvider: AmaliaExternalTrackingPropertiesProvider,
    private val sceneProvider: AmaliaPlayerTrackingSceneProvider,
) {
    private var origin = AmaliaTrackingEventOrigin.Undefined
    /**
     * Keeps insertion order, and calling the same with method twice overwrites its keys.
     */
    private val parameters = linkedMapOf<String, String>()

    fun withOrigin(origin: AmaliaTrackingEventOrigin) = apply { this.origin = origin }

    fun withDefaultParameters() = apply { parameters[KEY_SESSION_ID] = sessionId }

    /**
     * Reads the provider's tracking key when this is called, not at build.
     */
    fun withPlayerContent() = apply { parameters[KEY_CONTENT] = propertiesProvider.trackingKey }

    fun withPlayerError(amaliaException: AmaliaException) = apply {
        parameters[KEY_ERROR_CODE] = amaliaException.errorCode.toString()
        // A null message is sent as an empty string, so the key is always present.
        parameters[KEY_ERROR_MESSAGE] = amaliaException.message.orEmpty()
    }

    /**
     * toMap copies the parameters, so calls made after build do not change an event already built.
     */
    fun build() = AmaliaPlayerTrackingEvent(eventName, origin, parameters.toMap())

    private companion object {
        const val KEY_SESSION_ID = "player_session_id"
        const val KEY_CONTENT = "content"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_ERROR_MESSAGE = "error_message"
    }
}
