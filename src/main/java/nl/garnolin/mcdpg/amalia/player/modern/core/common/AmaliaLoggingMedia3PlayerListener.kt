/*
 * Base media3 listener that turns a few player callbacks into log lines. shouldLog is checked on
 * every event, so a subclass can switch logging on or off while the player runs. Callbacks not
 * overridden here keep media3's empty defaults.
 */
package nl.garnolin.mcdpg.amalia.player.modern.core.common

import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * A media3 player listener that logs the events it hears while [shouldLog] says so.
 */
public abstract class AmaliaLoggingMedia3PlayerListener : Player.Listener {

    /**
     * Asked once per event, before each log line is written.
     */
    protected abstract fun shouldLog(): Boolean

    private fun logEvent(message: String) {
        if (shouldLog()) {
            log(message)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        logEvent("onIsPlayingChanged: $isPlaying")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // Only the speed is logged, so a change that affects only the pitch logs an unchanged
        // value.
        logEvent("onPlaybackParametersChanged: ${playbackParameters.speed}")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        logEvent("onPlaybackStateChanged: $playbackState")
    }

    override fun onPlayerError(error: PlaybackException) {
        // Logs the error code name, without the message or stack trace.
        logEvent("onPlayerError: ${error.errorCodeName}")
    }

    override fun onVolumeChanged(volume: Float) {
        logEvent("onVolumeChanged: $volume")
    }

    override fun onCues(cueGroup: CueGroup) {
        // Logs how many cues arrived, not their text.
        logEvent("onCues: ${cueGroup.cues.size}")
    }
}
