/*
 * Forwards each IMA ad event and ad error to the onAction callback as a state action,
 * AdStateChange or AdError, and logs it first when logging is enabled.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

class VideoPlayerAdListener(
    val onAction: (AmaliaVideoPlayerStateAction) -> Unit
) : AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

    private var loggingEnabled = false

    /**
     * The error event is passed on unchanged inside AdError for the state handling to interpret.
     */
    override fun onAdError(event: AdErrorEvent) {
        if (loggingEnabled) {
            // Errors are logged together with the underlying ad error.
            log("AdEvent: $event", event.error)
        }
        onAction(AmaliaVideoPlayerStateAction.AdError(event))
    }

    override fun onAdEvent(event: AdEvent) {
        if (loggingEnabled) {
            log(message = "AdEvent: $event")
        }
        onAction(AmaliaVideoPlayerStateAction.AdStateChange(event))
    }
}
