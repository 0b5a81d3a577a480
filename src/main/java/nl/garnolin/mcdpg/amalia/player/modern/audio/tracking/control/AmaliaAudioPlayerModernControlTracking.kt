/*
 * Builds one ControlClicked event per call from the playable and the control, with AudioPlayer as
 * its origin. The event is converted with toMCDPGTrackingEvent and handed to the dispatcher
 * straight away.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control

import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingKeyFactory
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.ext.toMCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEventName

/**
 * Sends a tracking event for each control the listener uses on an audio player, with the
 * playable's session id and content key. A click without a playable is not tracked.
 */
public class AmaliaAudioPlayerModernControlTracking internal constructor(
    private val dispatcher: AmaliaTrackingDispatcher,
    private val trackingKeyFactory: AmaliaPlayerModernTrackingKeyFactory,
) {

    public fun notifyControlClicked(playable: AmaliaAudioPlayable?, control: Control) {
        if (playable == null) return
        // A LinkedHashMap keeps insertion order: content, then control, then the session id when
        // there is one.
        val parameters = linkedMapOf(
            KEY_CONTENT to trackingKeyFactory.create(playable.mediaId, playable.type),
            KEY_CONTROL to control.name,
        )
        // Without trackingParameters, the event goes out with no session id key at all rather than
        // an empty value.
        playable.trackingParameters?.let { parameters[KEY_SESSION_ID] = it.sessionId }
        dispatcher.dispatch(
            AmaliaPlayerTrackingEvent(
                name = AmaliaPlayerTrackingEventName.ControlClicked,
                origin = AmaliaTrackingEventOrigin.AudioPlayer,
                parameters = parameters,
            ).toMCDPGTrackingEvent()
        )
    }

    private companion object {
        /**
         * Key names placed in every dispatched event. Renaming one changes what each event
         * carries.
         */
        const val KEY_SESSION_ID = "player_session_id"
        const val KEY_CONTENT = "content"
        const val KEY_CONTROL = "control"
    }
}
