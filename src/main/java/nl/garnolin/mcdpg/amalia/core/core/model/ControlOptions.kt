/*
 * Holds four player control flags, with fullscreen and play/pause on and picture-in-picture and
 * notification off by default, and exposes them as a map keyed by the property names.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Model class for player control options
 */
@Keep
class ControlOptions : Serializable, Emittable {

    var fullscreenEnabled: Boolean = true

    var playPauseEnabled: Boolean = true

    var pipEnabled: Boolean = false

    var notificationEnabled: Boolean = false

    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "fullscreenEnabled" to fullscreenEnabled,
            "playPauseEnabled" to playPauseEnabled,
            "pipEnabled" to pipEnabled,
            "notificationEnabled" to notificationEnabled
        )
    }
}
